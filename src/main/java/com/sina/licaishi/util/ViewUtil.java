/*
 * Sizes a ListView to the total height of its items. It also shows or dismisses a MyDialogFragment
 * progress dialog, resuming its GiftView on show and pausing it on dismiss.
 */
package com.sina.licaishi.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelrezo.framework.ui.widget.GiftView;

public class ViewUtil {

    /**
     * getView builds each item fresh, with no recycled view, and each is measured with an
     * unspecified size spec. Their heights are summed, plus one divider between each pair.
     * Example: three items of 100 px and a 2 px divider give 300 + 2*2 = 304. An empty adapter
     * sets height 0; no adapter leaves the layout untouched.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度

        listView.setLayoutParams(params);
    }


    /**
     * Same sizing as the method above, but it also returns the height set. It returns 0, without
     * changing the layout, when there is no adapter.
     */
    public static int setListViewHeightBasedOnChildren1(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return 0;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度

        listView.setLayoutParams(params);
        return params.height;
    }

    /**
     * context must be a FragmentActivity. A fragment created here for a null argument exists only
     * inside this call; the caller's reference stays null. The dialog is added under the tag
     * "progressbar".
     */
    public static void showProgressBar(Context context, MyDialogFragment mPROGRESSBAR_TAG) {
        if (null == mPROGRESSBAR_TAG) {
            mPROGRESSBAR_TAG = MyDialogFragment.newInstance();
        }
        FragmentActivity activity = (FragmentActivity) context;
        if (activity != null) {
            mPROGRESSBAR_TAG.setStyle(android.R.style.Theme_Translucent_NoTitleBar, android.R.style.Theme_Translucent_NoTitleBar);
            mPROGRESSBAR_TAG.show(activity.getSupportFragmentManager(), "progressbar");
            GiftView giftView = mPROGRESSBAR_TAG.getGiftView();
            if (giftView != null && giftView.isPaused()) {
                giftView.setPaused(false);
            }
        }
    }

    /**
     * Does nothing for a null or hidden fragment. Otherwise it dismisses the fragment and pauses
     * its GiftView, printing and swallowing any exception.
     */
    @SuppressLint("Recycle")
    public static void dismissProgressBar(MyDialogFragment mPROGRESSBAR_TAG) {
        if (mPROGRESSBAR_TAG != null) {
            if (mPROGRESSBAR_TAG.isHidden()) {

            } else {
                try {
                    mPROGRESSBAR_TAG.dismiss();
                    GiftView giftView = mPROGRESSBAR_TAG.getGiftView();
                    if (giftView != null && !giftView.isPaused()) {
                        giftView.setPaused(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
