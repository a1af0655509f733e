/*
 * Shows one store gift and exchanges it for fortune coins. onCreate fills the views from the gift
 * extra and wires the button, and a tap runs exchange. exchange returns early for a guest;
 * otherwise it calls RichStoreApi.getExchangeGift and hands the raw reply to onExchanged.
 * onExchanged reads the JSON reply and either reports the refusal or starts
 * ExchangeSuccessActivity with what was received, then closes this screen.
 */
package com.sina.lcs.richstore.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sina.lcs.protocol.service.ILcsRichStoreService;
import com.sina.lcs.richstore.LcsRichStoreInitHelper;
import com.sina.lcs.richstore.R;
import com.sina.lcs.richstore.api.RichStoreApi;
import com.sina.lcs.richstore.model.MallModel;
import com.sina.lcs.richstore.ui.dialog.OpenPlusDialog;
import com.pelrezo.framework.network.volley.UIDataListener;

import org.json.JSONObject;

/**
 * 礼物详情: the gift passed as "rich_mall_gift" (MallModel.DataEntity) with its price in fortune
 * coins; "立即兑换" exchanges it (exchangeGift) and opens ExchangeSuccessActivity. A guest is sent
 * to login first; a member-only gift that the server refuses offers VIP Plus.
 */
public class GiftDetailActivity extends AppCompatActivity {
    /**
     * Set once in onCreate from the intent, and the screen closes at once if it is missing, so
     * exchange and onExchanged can rely on it being non-null.
     */
    private MallModel.DataEntity gift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_rich_activity_gift_detail);
        gift = (MallModel.DataEntity) getIntent().getSerializableExtra("rich_mall_gift");
        if (gift == null) {
            finish();
            return;
        }
        ImageView ivImg = findViewById(R.id.iv_gift_detail_img);
        ((TextView) findViewById(R.id.tv_gift_detail_title)).setText(gift.gift_title);
        ((TextView) findViewById(R.id.tv_gift_detail_price)).setText(gift.fortune + "财富币");
        ((TextView) findViewById(R.id.tv_gift_detail_brief)).setText(gift.gift_brief);
        ((TextView) findViewById(R.id.tv_gift_detail_spec)).setText(gift.gift_spec);
        TextView tvValidity = findViewById(R.id.tv_gift_detail_validity);
        // A negative number of days means no limit; a real gift has no validity.
        if (!TextUtils.isEmpty(gift.validity_date) && !gift.validity_date.startsWith("-")) {
            tvValidity.setText("有效期" + gift.validity_date + "天");
        } else {
            tvValidity.setVisibility(View.GONE);
        }
        // With no image URL the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(gift.gift_img)) {
            Glide.with(this).load(gift.gift_img).into(ivImg);
        }
        Button btnExchange = findViewById(R.id.btn_gift_detail_exchange);
        btnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchange();
            }
        });
    }

    private void exchange() {
        ILcsRichStoreService service = LcsRichStoreInitHelper.getInstance().getLcsRichStoreService();
        // A guest is taken to login by the host and the exchange waits for the next tap.
        if (service.isToLogin(this)) {
            return;
        }
        // The class's simple name goes in as the request tag. The reply arrives as plain text, not
        // a parsed model, so onExchanged does its own JSON parsing.
        RichStoreApi.getExchangeGift(GiftDetailActivity.class.getSimpleName(), gift.id, new UIDataListener<String>() {
            @Override
            public void onSuccess(String data) {
                onExchanged(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Any failure of the request is treated as a membership refusal when the gift is
                // member-only ("1"), so the VIP Plus offer replaces the server's message. For
                // other gifts the message is toasted.
                if ("1".equals(gift.is_plus)) {
                    new OpenPlusDialog().show(getFragmentManager(), "OpenPlusDialog");
                } else {
                    Toast.makeText(GiftDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The answer comes as text: code 0 with data {type, id} of what was received, else msg.
     */
    private void onExchanged(String body) {
        try {
            JSONObject json = new JSONObject(body);
            // A missing or non-numeric code reads as -1, so only an explicit 0 counts as success.
            // The refusal handling matches onFailure.
            if (json.optInt("code", -1) != 0) {
                if ("1".equals(gift.is_plus)) {
                    new OpenPlusDialog().show(getFragmentManager(), "OpenPlusDialog");
                } else {
                    Toast.makeText(this, json.optString("msg"), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            JSONObject data = json.optJSONObject("data");
            Intent intent = new Intent(this, ExchangeSuccessActivity.class);
            // type and id are forwarded only when the server sent a type. Without it
            // ExchangeSuccessActivity gets no "type" extra and treats the gift as a real item to
            // be seen in the order.
            if (data != null && data.has("type")) {
                intent.putExtra("type", data.optString("type"));
                intent.putExtra("id", data.optString("id"));
            }
            intent.putExtra("title", gift.gift_title);
            intent.putExtra("experience_id", gift.experience_id);
            intent.putExtra("course_type", gift.course_type);
            startActivity(intent);
            // Closing here means the back key on the success screen skips this gift page.
            finish();
        } catch (Exception e) {
            Toast.makeText(this, "兑换失败", Toast.LENGTH_SHORT).show();
        }
    }
}
