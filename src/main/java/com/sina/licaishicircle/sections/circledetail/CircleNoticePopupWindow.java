/*
 * Drop-down popup for a circle notice, drawn in one of two forms by notice type. Type "1" shows
 * plain content text, and type "2" shows a title and a start-to-end time range. The two-argument
 * show hides the caller's live-forecast TextView, then opens the popup full-width below the
 * anchor. On dismissal the optional CallBack runs, and for type "2" that TextView comes back with
 * a bounce-in-from-right animation. Tapping the notice body opens the circle's notice list, and
 * the cancel icon dismisses the popup. The window shown is a separate PopupWindow, created on
 * every show and held in a field.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.android.uilib.util.ViewUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.sina.licaishicircle.sections.notice.activity.CircleNoticeListActivity;
import com.pelrezo.framework.util.DateUtils;

/**
 * Description:预告模块
 */
@NBSInstrumented
public class CircleNoticePopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow
        .OnDismissListener {
    /**
     * Compared with noticeModel.type. Any other value leaves all three text views at their layout
     * defaults, and onDismiss does not bring the forecast label back.
     */
    public static final String TYPE_NORMAL = "1";
    public static final String TYPE_LIVE = "2";
    /**
     * Replaced on every show call, and the cancel listener dismisses whichever instance is
     * current.
     */
    private PopupWindow popupWindow;
    private Context mContext;
    private MBaseNoticeModel noticeModel;
    private CallBack mCallBack;
    private TextView tv_live_forecast;

    /**
     * The model must be non-null, because renderView and onDismiss read its type unchecked.
     * textView must be non-null for the two-argument show and for dismissing a type "2" notice.
     */
    public CircleNoticePopupWindow(Context context, MBaseNoticeModel baseCircleListModel, TextView textView) {
        this.mContext = context;
        this.noticeModel = baseCircleListModel;
        this.tv_live_forecast = textView;
    }

    public void showPopupWindow(Context context, View v, int width, int height, int startX, int startY) {
        // With a null context nothing is inflated or shown, so onDismiss and the CallBack never
        // fire.
        if (context != null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.lcs_circle_popup_window_notice, null);
            initView(contentView);
            popupWindow = new PopupWindow(contentView, width, height, true);
            popupWindow.setOnDismissListener(this);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(v, startX, startY);
        }
    }

    public void showPopupWindow(Context context, View parent) {
        if (context != null) {
            // The forecast label stays hidden while the popup is open. onDismiss restores it only
            // for live notices, so for type "1" it stays hidden afterwards.
            tv_live_forecast.setVisibility(View.GONE);
            showPopupWindow(context, parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
        }
    }

    private void initView(View view) {
        LinearLayout ll_notice = (LinearLayout) view.findViewById(R.id.ll_notice);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_normal_content);
        ImageView iv_notice_icon = (ImageView) view.findViewById(R.id.iv_notice_icon);
        ImageView iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
        renderView(tv_title, tv_time, iv_notice_icon, tv_content);
        ll_notice.setOnClickListener(this);
        // The listener reads the popupWindow field when tapped. The field is assigned just after
        // initView returns, so it is set before any tap can arrive.
        iv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                popupWindow.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 绑定数据
     */
    private void renderView(TextView tv_title, TextView tv_time, ImageView iv_notice_icon, TextView tv_content) {
        // The content model may be null, and each branch below checks it before reading fields.
        MBaseNoticeModel.NoticeContentModel noticeContentModel = noticeModel.getNoticeContent();
        if (TYPE_NORMAL.equals(noticeModel.type)) {
            ViewUtil.setViewVisibility(View.GONE, tv_title, tv_time);
            tv_content.setVisibility(View.VISIBLE);
            // Type "1": title and time are hidden, and a missing content model leaves the content
            // text null.
            tv_content.setText(noticeContentModel != null ? noticeContentModel.content : null);

        } else if (TYPE_LIVE.equals(noticeModel.type)) {
            tv_content.setVisibility(View.GONE);
            ViewUtil.setViewVisibility(View.VISIBLE, tv_title, tv_time);
            // With no content model both strings stay null and go into the time template
            // unchanged. Otherwise start_time is formatted as short month, day and minute, and
            // end_time as hour and minute, through DateUtils.
            String startDate = null, endDate = null;
            if (noticeContentModel != null) {
                startDate = DateUtils.formatShortMonthDayMinute(noticeContentModel.start_time);
                endDate = DateUtils.formatHourMinute(noticeContentModel.end_time);
            }
            tv_title.setText(mContext.getString(R.string.lcs_circle_fore_notice, noticeModel.title));
            tv_time.setText(mContext.getString(R.string.lcs_circle_notice_live_time, startDate, endDate));
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Opening the list does not dismiss the popup; only the cancel icon or an outside touch
        // closes it.
        if (v.getId() == R.id.ll_notice) {
            if (noticeModel != null && !TextUtils.isEmpty(noticeModel.circle_id)) {
                mContext.startActivity(CircleNoticeListActivity.newIntentInstance(mContext, noticeModel
                        .circle_id));
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public static interface CallBack {
        public void dismiss();
    }

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public void onDismiss() {
        // The CallBack runs first, before the forecast label is restored.
        if (mCallBack != null) {
            mCallBack.dismiss();
        }
        // Only live notices bring the forecast label back, sliding it in with a bounce from the
        // right through YoYo.
        if (TYPE_LIVE.equals(noticeModel.type)) {
            tv_live_forecast.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.BounceInRight)
                    .playOn(tv_live_forecast);
        }
    }
}
