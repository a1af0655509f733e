package com.sina.licaishi.ui.activity;

import com.android.uilib.browser.SinaWebViewProxy;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.ui.activity.GeneralWebViewActivity;

/**
 * The course service area's messages (the course IM) as a web page for the signed-in user's phone.
 * While it is in front, course IM pushes are not shown as notifications (NotificationProService).
 */
public class CourseIMWebActivity extends GeneralWebViewActivity {

    static final String SERVICE_AREA_URL = "https://course.example/service-area-frontend/index.html?fr=lcs_client_caidao_tj_android&phone=";

    @Override
    protected String renderTitle() {
        return "我的消息";
    }

    @Override
    protected void renderWebView(SinaWebViewProxy webViewProxy) {
        webViewProxy.renderWebViewContentByNetUrl(SERVICE_AREA_URL + UserUtil.getUserPhone(this));
    }

    @Override
    public void reloadData() {
    }
}
