/*
 * Shows a drop-down popup with a circle's follower and interaction counts, taken from the model
 * given at construction. While the popup is open, it swaps the arrow drawable under a
 * caller-supplied title TextView. The two-argument showPopupWindow inflates and shows the popup
 * full-width below the anchor, then sets the down arrow. Dismissal runs onDismiss, which notifies
 * the optional CallBack and puts back the up arrow. Both arrow swaps pick their drawable by
 * whether ModuleProtocolUtils reports app source 3.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.util.NumberUtil;

@NBSInstrumented
public class CircleDetailPopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * A new PopupWindow is created on every show call, and this field holds only the most recent
     * one.
     */
    private PopupWindow popupWindow;
    private Context mContext;
    private MBaseCircleListModel mBaseCircleListModel;
    private CallBack mCallBack;
    private TextView tv_title;

    /**
     * The model must be non-null before any show call, because initView reads its counts
     * unchecked. textView may be null, in which case both arrow swaps are skipped.
     */
    public CircleDetailPopupWindow(Context context, MBaseCircleListModel baseCircleListModel, TextView textView) {
        this.mContext = context;
        this.mBaseCircleListModel = baseCircleListModel;
        this.tv_title = textView;
    }

    /**
     * Calling this overload directly does not set the down arrow, yet onDismiss still sets the up
     * arrow when the popup closes.
     */
    public void showPopupWindow(Context context, View v, int width, int height, int startX, int startY) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.lcs_circle_popup_window_detail, null);
        initView(contentView);
        // The window is focusable, so it takes key and touch focus. Together with the background
        // drawable and outside touchable below, an outside tap or back press dismisses it and so
        // reaches onDismiss.
        popupWindow = new PopupWindow(contentView, width, height, true);
        // The listener is registered before showing, so every way of closing the popup passes
        // through onDismiss.
        popupWindow.setOnDismissListener(this);
        // A non-null background drawable, even a fully transparent one, is what lets outside
        // touches dismiss a PopupWindow on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(v, startX, startY);
    }

    public void showPopupWindow(Context context, View parent) {
        // Width matches the parent, height wraps the content, and the popup sits directly below
        // the anchor with no offset.
        showPopupWindow(context, parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
        if (tv_title != null) {
            // The down arrow marks the open state; onDismiss restores the matching up arrow, using
            // the same app-source check.
            if (ModuleProtocolUtils.getAppSource(context) == 3) {
                tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        R.drawable.lcs_arrow_down_black);
            } else {
                tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        R.drawable.lcs_arrow_down);
            }
        }
    }


    private void initView(View view) {
        View ll_detail_root = view.findViewById(R.id.ll_detail_root);

        TextView tv_follow = (TextView) view.findViewById(R.id.tv_follow);
        TextView tv_follow_ups = (TextView) view.findViewById(R.id.tv_follow_ups);

        TextView tv_interact = (TextView) view.findViewById(R.id.tv_interact);
        TextView tv_interact_ups = (TextView) view.findViewById(R.id.tv_interact_ups);

        // user_num goes straight into the lcs_circle_follow template. y_user_num is passed through
        // NumberUtil.formatIntSize with the lcs_circle_ups string.
        tv_follow.setText(mContext.getString(R.string.lcs_circle_follow, mBaseCircleListModel.user_num));
        tv_follow_ups.setText(NumberUtil.formatIntSize(mContext, Integer.valueOf(mBaseCircleListModel.y_user_num),
                R.string.lcs_circle_ups));

        // The interaction row follows the same pattern: comment_num goes into its template, and
        // y_comment_num is size-formatted with the ups string.
        tv_interact.setText(mContext.getString(R.string.lcs_circle_interact, mBaseCircleListModel.comment_num));
        tv_interact_ups.setText(NumberUtil.formatIntSize(mContext, Integer.valueOf(mBaseCircleListModel.y_comment_num),
                R.string.lcs_circle_ups));

        // Only the root view gets a click listener, so taps anywhere else in the popup content do
        // nothing.
        ll_detail_root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the handler, so any path through it must reach
        // the exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.ll_detail_root) {
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Fired on every dismissal, before the title arrow is restored.
     */
    public static interface CallBack {
        public void dismiss();
    }

    /**
     * Can be set after the popup is shown, because onDismiss reads the field only at dismissal
     * time.
     */
    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public void onDismiss() {
        if (mCallBack != null) {
            mCallBack.dismiss();
        }
        if (tv_title != null) {
            // Same app-source test as in showPopupWindow, so the up arrow matches the variant of
            // the down arrow used there.
            if (ModuleProtocolUtils.getAppSource(mContext) == 3) {
                tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        R.drawable.lcs_org_arrow_up_black);
            } else {
                tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        R.drawable.lcs_org_arrow_up);
            }
        }
    }
}
