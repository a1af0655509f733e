package com.sina.lcs.richstore.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import com.sina.lcs.richstore.R;

import kotlin.jvm.internal.Ref;

/**
 * 兑换成功: shown after a gift is exchanged. Extras: "type" (what was received: "3" an experience
 * voucher, else a coupon; absent for a real gift), "id" (the voucher or coupon id), "title",
 * "experience_id" and "course_type" of the gift. Offers to use the voucher/coupon, to view the
 * order, or to finish.
 */
public class ExchangeSuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_rich_activity_exchange_success);

        Ref.ObjectRef<String> type = new Ref.ObjectRef<>();
        Ref.ObjectRef<String> id = new Ref.ObjectRef<>();
        Ref.ObjectRef<String> title = new Ref.ObjectRef<>();
        Ref.ObjectRef<String> experienceId = new Ref.ObjectRef<>();
        Ref.ObjectRef<String> courseType = new Ref.ObjectRef<>();
        type.element = getIntent().getStringExtra("type");
        id.element = getIntent().getStringExtra("id");
        title.element = getIntent().getStringExtra("title");
        experienceId.element = getIntent().getStringExtra("experience_id");
        courseType.element = getIntent().getStringExtra("course_type");

        TextView tvGift = findViewById(R.id.tv_exchange_success_gift);
        tvGift.setText(title.element);
        Button btnUse = findViewById(R.id.btn_exchange_success_use);
        Button btnOrder = findViewById(R.id.btn_exchange_success_order);
        Button btnComplete = findViewById(R.id.btn_exchange_success_complete);

        btnComplete.setOnClickListener(new CompleteClickListener(this));
        if (type.element == null) {
            // A real gift: nothing to use, the order shows it.
            btnUse.setText("查看订单");
            btnUse.setOnClickListener(new ViewOrderNoTrackClickListener(this));
            btnOrder.setVisibility(android.view.View.GONE);
        } else {
            btnUse.setText("3".equals(type.element) ? "立即使用" : "查看优惠券");
            btnUse.setOnClickListener(new CouponOrExperienceClickListener(this, type, id, title, experienceId, courseType));
            btnOrder.setOnClickListener(new ViewOrderClickListener(this));
        }
    }
}
