/*
 * Fetches the peep price of one trade and writes the returned fields into the text-detail layout.
 * The new price goes in the title view, the old price in the time view and the notice in the
 * content view. On failure, an empty layout with the server's message takes the place of the
 * detail.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishi.api.PlanerApi;
import com.sina.licaishi.model.BuyPeepShakeModel;
import com.pelrezo.framework.network.volley.UIDataListener;

/**
 * The price of peeping at one trade of a plan (extras pln_id, pln_name, trans_id): the old and new
 * price and the server's notice.
 */
public class BuyPeepShakeActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_detail);
        setTitle(getIntent().getStringExtra("pln_name"));
        // Only onCreate raises the progress bar. The request in reloadData takes it down on either
        // outcome.
        showProgressBar();
        reloadData();
    }

    @Override
    public void reloadData() {
        // The fixed type "peeping" goes along with the plan id and trade id, read fresh from the
        // intent on every reload.
        PlanerApi.getBuyPeepShakePrice(BuyPeepShakeActivity.class.getSimpleName(), "peeping", getIntent().getStringExtra("pln_id"),
                getIntent().getStringExtra("trans_id"), new UIDataListener<BuyPeepShakeModel>() {
                    @Override
                    public void onSuccess(BuyPeepShakeModel data) {
                        dismissProgressBar();
                        ((TextView) findViewById(R.id.tv_detail_title)).setText(data.getNew_price());
                        ((TextView) findViewById(R.id.tv_detail_time)).setText(data.getOld_price());
                        ((TextView) findViewById(R.id.tv_detail_content)).setText(data.getNotice());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressBar();
                        showEmptyLayout(msg);
                    }
                });
    }
}
