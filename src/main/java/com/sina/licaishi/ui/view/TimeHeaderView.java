/*
 * Shows the current time for London, Beijing and New York in one header. The constructor inflates
 * a layout of three regional rows and labels each row's zone text. refreshTime then formats one
 * shared app-wide system time into all three zones. The rows must exist in the inflated layout
 * before bindViews looks them up, so inflation always comes first.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.pelrezo.framework.util.DateUtils;

public class TimeHeaderView extends LinearLayout {
    public TextView tv_zone_beijing, tv_time_beijing;//北京的tv
    public TextView tv_zone_london, tv_time_london;//伦敦的tv
    public TextView tv_zone_new_york, tv_time_new_york;//纽约的tv

    public View layout_beijing, layout_london, layout_new_york;//三个地区的布局

    public TimeHeaderView(Context context) {
        this(context, null);
    }

    public TimeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.header_time, this);
        bindViews();
    }

    /**
     * Each region row reuses the same child ids tv_zone and tv_time, so lookups are scoped to that
     * row's layout rather than the whole view.
     */
    private void bindViews() {
        layout_london = findViewById(R.id.layout_london);
        layout_beijing = findViewById(R.id.layout_beijing);
        layout_new_york = findViewById(R.id.layout_new_york);

        tv_zone_london = (TextView) layout_london.findViewById(R.id.tv_zone);
        tv_zone_london.setText("伦敦时间");
        tv_time_london = (TextView) layout_london.findViewById(R.id.tv_time);

        tv_zone_beijing = (TextView) layout_beijing.findViewById(R.id.tv_zone);
        tv_zone_beijing.setText("北京时间");
        tv_time_beijing = (TextView) layout_beijing.findViewById(R.id.tv_time);

        tv_zone_new_york = (TextView) layout_new_york.findViewById(R.id.tv_zone);
        tv_zone_new_york.setText("纽约时间");
        tv_time_new_york = (TextView) layout_new_york.findViewById(R.id.tv_time);
    }

    /**
     * changeSeconds shifts the base time; for example, 30 adds 30000 ms. When the app's sys_time
     * is empty, the offset is not applied and the base is whatever getTimeMillisOrNow returns for
     * it.
     */
    public void refreshTime(int changeSeconds) {
        String sys_time = LCSApp.getInstance().getSys_time();
        long date = DateUtils.getTimeMillisOrNow(sys_time);
        if (!TextUtils.isEmpty(sys_time)) {
            date = DateUtils.getTimeMillisOrNow(sys_time) + changeSeconds * 1000;
        }
        tv_time_london.setText(DateUtils.formatGmtDateTime(date));
        tv_time_beijing.setText(DateUtils.formatGmt8DateTime(date));
        tv_time_new_york.setText(DateUtils.formatNewYorkDateTime(date));
    }
}
