package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.sina.licaishi.R;

/**
 * After a paid order: says so and offers to share what was bought ("share_type", "share_sub_type",
 * "share_relation_id"; the bought item's page set the share link and title).
 */
public class PaySuccActivity extends BaseShareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_succ);
        setTitle("支付成功");
        setShare_type(getIntent().getIntExtra("share_type", 0));
        setShare_relation_id(getIntent().getStringExtra("share_relation_id"));
        findViewById(R.id.btn_pay_succ_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createShareDialog();
            }
        });
        findViewById(R.id.btn_pay_succ_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
