/*
 * Shows one news item passed as a serialized model, filling three text views from it.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishi.model.NewsModel;

/**
 * One hot-commented news item (extra data): its title, time and summary.
 */
public class NewsAnswerDescActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_detail);
        NewsModel newsModel = (NewsModel) getIntent().getSerializableExtra("data");
        // Without the "data" extra the three views keep whatever the layout gives them, and the
        // screen stays open.
        if (newsModel != null) {
            ((TextView) findViewById(R.id.tv_detail_title)).setText(newsModel.getTitle());
            ((TextView) findViewById(R.id.tv_detail_time)).setText(newsModel.c_time);
            ((TextView) findViewById(R.id.tv_detail_content)).setText(newsModel.getSummary());
        }
    }

    @Override
    public void reloadData() {
    }
}
