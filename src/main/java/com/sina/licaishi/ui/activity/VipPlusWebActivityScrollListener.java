/*
 * Restyles the page's custom toolbar and status bar as the observable scroll view moves. At the
 * very top, the status area shows a background drawable and the toolbar is fully transparent, with
 * white icons and no title. Below the top, the toolbar takes a white whose alpha grows with scroll
 * distance, and so does the status area on most devices. Once the scroll passes one toolbar
 * height, the icons turn dark and the title appears. All state lives in the activity's views: the
 * listener only reads scrollY and writes to them.
 */
package com.sina.licaishi.ui.activity;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.android.uilib.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.android.uilib.widget.observablescrollview.ScrollState;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.DensityUtil;
import com.sina.licaishi.R;
import com.sina.licaishi.util.StatusbarColorUtils;

class VipPlusWebActivityScrollListener implements ObservableScrollViewCallbacks {
    final VipPlusWebActivity activity;

    VipPlusWebActivityScrollListener(VipPlusWebActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

        // 56dp is converted to pixels on each call. It is the threshold for the dark icons and the
        // title, and times three it is the distance over which the toolbar becomes opaque.
        float actionBarHeight = DensityUtil.dp2px(activity.getContext(), 56.0F);
        Log.e("scrollY", scrollY + "");
        Log.e("actionBarHeight", actionBarHeight + "");
        //界面接触顶部后
         if (scrollY == 0) {
            activity.status_layout.setBackgroundResource(R.drawable.vip_plus_rich_bg);
            activity.toolbar_line.setVisibility(View.GONE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // SYSTEM_UI_FLAG_VISIBLE clears the light-status-bar flag, so the status icons
                // stay light over the top background.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            activity.iVback.setImageResource(R.drawable.back_ios_white);
            activity.iVshare.setImageResource(R.drawable.icon_lookmore_white);
            activity.linkToolbar.setBackgroundColor(activity.changeToolbarAlpha(activity.getResources().getColor(R.color.white), 0));
            activity.textViewTitle.setVisibility(View.GONE);
        } else if (scrollY > 0) { //当滚动条滚动的距离大于0时认为已经离开顶部
            //延迟actionbar背景色的变化，获取scrollY的1/3作为背景变色的初始值
            if (scrollY >= actionBarHeight) {
                activity.iVback.setImageResource(R.drawable.back_black);
                activity.iVshare.setImageResource(R.drawable.icon_lookmore_black);
                activity.textViewTitle.setVisibility(View.VISIBLE);
            } else {
                activity.textViewTitle.setVisibility(View.GONE);
            }
            // Example: if 56dp comes to 168px, scrollY 252 gives 252 / 504 = 0.5. The ratio
            // reaches 1 at 504px and keeps rising beyond it.
            float offsetRatio =(float) scrollY / (actionBarHeight*3);
            //根据offsetRatio计算背景色透明度
            int toolbarColor = activity.changeToolbarAlpha(activity.getResources().getColor(R.color.white), offsetRatio);
            // The divider shows only once the ratio reaches 1, that is, after three toolbar
            // heights of scrolling.
            activity.toolbar_line.setVisibility(offsetRatio >= 1 ? View.VISIBLE : View.INVISIBLE);
            // When isOPPO() returns true, the status area gets a fixed grey instead of the
            // scroll-based color, and the system UI flags are not touched.
            if (StatusbarColorUtils.isOPPO()){
                activity.status_layout.setBackgroundColor(activity.getResources().getColor(R.color.color_f0f0f0));
            }else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // Dark status icons (the light-status-bar flag) are requested only when
                    // isLightColor judges the blended color light. Otherwise the flags reset to
                    // the default.
                    if (activity.isLightColor(toolbarColor)) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
                activity.status_layout.setBackgroundColor(toolbarColor);
            }
            // The toolbar gets the blended color in both branches, so it fades in even where the
            // status area stays a fixed grey.
            activity.linkToolbar.setBackgroundColor(toolbarColor);
        }

    }

    /**
     * Only the scroll position drives the styling, so touch down and up events are ignored.
     */
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }
}
