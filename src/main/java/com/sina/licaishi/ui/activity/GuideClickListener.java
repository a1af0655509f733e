/*
 * On a tap, routes to the "/rich/main/page" path through ARouter from TodayHotStockActivity and
 * records a tracking event. The parent OnSingleClickListener decides which taps reach
 * onSingleClick.
 */
package com.sina.licaishi.ui.activity;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tortatec.EventTrack;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;

class GuideClickListener extends OnSingleClickListener{
    final TodayHotStockActivity activity;

    GuideClickListener(TodayHotStockActivity todayHotStockActivity) {
        activity = todayHotStockActivity;
    }

    @Override
    public void onSingleClick(View v) {
        ARouter.getInstance().build("/rich/main/page").navigation(activity);
        EventTrack.action("每日热搜股-引导图", "每日热搜股");
    }
}
