/*
 * Toggles a like for a view model through the server and redraws the like label to match. Each
 * click sends the same status; the response message decides whether onpraise or unpraise runs.
 * Those set the model's is_praise to 1 or 3 and swap the icon and the text color. A non-zero code
 * or a network failure shows the server's message as a toast and leaves the label unchanged.
 */
package com.sina.licaishi_discover.sections.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.api.DiscoverApis;
import com.sina.fennenix_discover.model.DiscoverZan;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.network.volley.ResponseListener;

@NBSInstrumented
public class PraiseClickListener implements View.OnClickListener {
    private Activity activity;
    private TextView mtextView;
    private MViewModel viewModel;
    public PraiseClickListener(Activity activity, TextView mtextView, MViewModel viewModel) {
        this.activity = activity;
        this.mtextView = mtextView;
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        //点赞或取消由接口返回结果决定
        http("1");
        NBSEventTraceEngine.onClickEventExit();
    }

    private void unpraise() {
        // Stores 3 for not liked, paired with 1 in onpraise.
        viewModel.setIs_praise(3);
        Drawable dawDrawable = activity.getResources().getDrawable(R.drawable.lcs_discover_zan_icon);
        // Bounds come from the drawable's minimum size before
        // setCompoundDrawablesWithIntrinsicBounds places it to the left of the text.
        dawDrawable.setBounds(0, 0, dawDrawable.getMinimumWidth(), dawDrawable.getMinimumHeight());
        mtextView.setTextColor(Color.parseColor("#7F7F7F"));
        mtextView.setCompoundDrawablesWithIntrinsicBounds(dawDrawable, null, null, null);
    }

    private void onpraise() {
        viewModel.setIs_praise(1);
        Drawable dawDrawable = activity.getResources().getDrawable(R.drawable.lcs_discover_zan_light);
        dawDrawable.setBounds(0, 0, dawDrawable.getMinimumWidth(), dawDrawable.getMinimumHeight());
        mtextView.setTextColor(Color.parseColor("#ff484a"));
        mtextView.setCompoundDrawablesWithIntrinsicBounds(dawDrawable, null, null, null);
    }

    private void http(String status) {
        //请求点赞接口并更新点赞图标
        DiscoverApis.getHomeDiscoverZan(PraiseClickListener.class.getName(), status, viewModel.v_id, "", activity, new ResponseListener<DiscoverZan>() {
            @Override
            public void onSuccess(DiscoverZan discoverZan) {
                // With code 0, only the two exact message texts change the UI; any other message
                // leaves both the label and the model as they were.
                if (discoverZan.getCode() == 0) {
                    if (discoverZan.getMsg().equals("点击成功")) {
                        onpraise();
                    } else if (discoverZan.getMsg().equals("成功取消")) {
                        unpraise();
                    }
                } else {
                    Toast.makeText(activity, discoverZan.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

}
