/*
 * Adds a pull indicator to the footer of the header/footer RecyclerView adapter. An arrow and a
 * text line switch between a keep-sliding prompt and a release prompt as the pull passes full
 * distance. prepareHeaderFooter finds the arrow and text in the footer view, so it must run before
 * any CanRefresh callback uses them. The rotated flag records which way the arrow points, so each
 * direction's animation starts once per crossing rather than on every movement update.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.licaishi.R;
import com.sina.licaishilibrary.ui.view.CanRefresh;
import com.sina.push.spns.utils.LogUtil;

public class FindRecyclerViewFooterAdapter extends RecyclerViewHeaderFooterAdapter implements CanRefresh {
    private boolean rotated = false;
    private TextView tvRefresh;
    private ImageView ivArrow;
    private Animation rotateUp;
    private Animation rotateDown;

    public FindRecyclerViewFooterAdapter(Context context, RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        super(layoutManager, intermediary);
        rotateUp = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        rotateDown = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
    }

    /**
     * This constructor leaves the animations null; prepareHeaderFooter then loads them from the
     * footer's context.
     */
    public FindRecyclerViewFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        super(layoutManager, intermediary);
    }

    @Override
    public void prepareHeaderFooter(HeaderFooterViewHolder viewHolder, View parent) {
        super.prepareHeaderFooter(viewHolder, parent);
        ivArrow = (ImageView) parent.findViewById(R.id.ivArrow);
        // The arrow starts turned 180 degrees.
        ivArrow.setRotation(180);
        tvRefresh = (TextView) parent.findViewById(R.id.refresh_txt);
        // This branch only runs after the constructor without a Context; the other constructor has
        // already loaded both animations.
        if (rotateUp == null) {
            rotateUp = AnimationUtils.loadAnimation(parent.getContext(), R.anim.rotate_up);
            rotateDown = AnimationUtils.loadAnimation(parent.getContext(), R.anim.rotate_down);
        }
    }

    @Override
    public void setIsHeaderOrFooter(boolean isHeaderOrFooter) {

    }

    /**
     * Reset also restores the first prompt, which onComplete and onRelease leave unchanged.
     */
    @Override
    public void onReset() {
        rotated = false;
        tvRefresh.setText("继续滑动【发现】更多好东西");
        ivArrow.clearAnimation();
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onComplete() {
        rotated = false;
        ivArrow.clearAnimation();
    }

    @Override
    public void onRelease() {
        rotated = false;
        ivArrow.clearAnimation();
    }

    /**
     * Moving the pull from 0.5 to 1.2 starts rotateUp once, and later values at or above 1.0 do
     * nothing. Dropping back to 0.8 starts rotateDown and restores the first prompt.
     */
    @Override
    public void onPositionChange(float currentPercent) {
        LogUtil.debug("currentPercent:    ==  " + currentPercent);
        ivArrow.setVisibility(View.VISIBLE);
        // 刷新header与content间的距离在0-1.0,的时候为正常状态
        if (currentPercent < 1.0f) {
            if (rotated) {
                ivArrow.clearAnimation();
                // Clearing first replaces any rotation still running before the new one starts.
                ivArrow.startAnimation(rotateDown);
                rotated = false;
                tvRefresh.setText("继续滑动【发现】更多好东西");
            }
        } else {
            if (!rotated) {
                tvRefresh.setText("松开手指【发现】不一样");
                ivArrow.clearAnimation();
                ivArrow.startAnimation(rotateUp);
                rotated = true;
            }
        }
    }
}
