/*
 * Fetches one news item by the id extra and fills the time and text views, with a progress bar
 * shown while it loads. reloadData does the fetch, so onCreate calls it and it can be run again to
 * retry. Either outcome dismisses the progress bar first; a failure shows the empty layout with
 * the message it was given.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.model.SevenTwentyfourModel;
import com.pelrezo.framework.network.volley.UIDataListener;

/**
 * One item of the 7x24 news (extra id): its time and text.
 */
public class SevenTwentyfourActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_detail);
        // The bar is shown before reloadData because both callbacks dismiss it.
        showProgressBar();
        reloadData();
    }

    @Override
    public void reloadData() {
        UserApi.get_7_24_detail(SevenTwentyfourActivity.class.getSimpleName(), getIntent().getStringExtra("id"),
                new UIDataListener<SevenTwentyfourModel>() {
                    @Override
                    public void onSuccess(SevenTwentyfourModel data) {
                        dismissProgressBar();
                        ((TextView) findViewById(R.id.tv_detail_time)).setText(data.created_time);
                        ((TextView) findViewById(R.id.tv_detail_content)).setText(data.content);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressBar();
                        showEmptyLayout(msg);
                    }
                });
    }
}
