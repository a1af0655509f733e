package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells the user the identity verification is done and offers the risk assessment next, or to
 * close.
 */
public class OpenAccountFinishActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("认证完成");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(this);
        message.setText("身份认证成功，购买投顾服务前请完成风险测评");
        layout.addView(message);
        Button riskAssess = new Button(this);
        riskAssess.setText("去风险测评");
        riskAssess.setOnClickListener(new RiskAssessClickListener(this));
        layout.addView(riskAssess);
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new CloseClickListener(this));
        layout.addView(close);
        setContentView(layout);
    }

    @Override
    public void reloadData() {
    }
}
