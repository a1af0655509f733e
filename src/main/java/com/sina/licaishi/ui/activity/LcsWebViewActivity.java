package com.sina.licaishi.ui.activity;

import com.android.uilib.browser.SinaWebViewProxy;
import com.sina.licaishilibrary.model.MLcsModel;
import com.sina.licaishilibrary.ui.activity.GeneralWebViewActivity;

/**
 * A planner's page in a web view, for the planner model ("MLcsModel") a discussion names.
 */
public class LcsWebViewActivity extends GeneralWebViewActivity {

    /** The planner page; the planner's id is appended. */
    static final String PLANNER_URL = "http://finance.example/wap/plannerInfo?p_uid=";

    @Override
    protected String renderTitle() {
        MLcsModel lcsModel = getLcsModel();
        return lcsModel != null ? lcsModel.getName() : "";
    }

    @Override
    protected void renderWebView(SinaWebViewProxy webViewProxy) {
        MLcsModel lcsModel = getLcsModel();
        if (lcsModel == null) {
            showEmptyLayout("页面加载失败");
            return;
        }
        webViewProxy.renderWebViewContentByNetUrl(PLANNER_URL + lcsModel.getS_uid());
    }

    private MLcsModel getLcsModel() {
        return (MLcsModel) getIntent().getSerializableExtra("MLcsModel");
    }

    @Override
    public void reloadData() {
    }
}
