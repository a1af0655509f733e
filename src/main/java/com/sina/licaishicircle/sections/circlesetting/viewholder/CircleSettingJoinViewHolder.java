/*
 * Renders the join/quit button of the circle settings list and runs the matching request.
 * renderData stores the wrapper as the button's tag and paints the button. The click listener, set
 * once in the constructor, reads that tag to choose joining (no prompt) or quitting (after a
 * confirm dialog). Each request shows a loading dialog; on success, updateJoinStatus flips is_join
 * in the model and restyles the button, and an EventBus message carrying the circle id is posted.
 * Quitting also finishes the top activity, or the top two when the one below is a CircleActivity.
 */
package com.sina.licaishicircle.sections.circlesetting.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.android.uilib.loadingdialog.LoadingDialog;
import com.android.uilib.util.DialogUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleManagerItemViewHolder;
import com.pelrezo.framework.ActivityStack;
import com.pelrezo.framework.network.volley.ApiCallback;
import com.pelrezo.framework.network.volley.CircleEventMessage;
import com.pelrezo.framework.util.ToastUtils;

/**
 * 加入/退出 圈
 */

public class CircleSettingJoinViewHolder extends BaseViewHolder<CircleSettingWrapperModel> {
    /**
     * The animation speed, repeat count and draw colour below are shared by every loading dialog
     * this holder builds.
     */
    LoadingDialog.Speed speed = LoadingDialog.Speed.SPEED_TWO;
    private int repeatTime = 0;
    /**
     * White at alpha 100 of 255, so the dialog's drawing is semi-transparent.
     */
    private int color_2 = Color.argb(100, 255, 255, 255);

    public CircleSettingJoinViewHolder(Context context, int resId, ViewGroup parent) {
        super(context, resId, parent);
        // Admins get a hidden row, but the listener below is still attached.
        if (CircleUtils.isAdminUser(getContext())) {
            itemView.setVisibility(View.GONE);
        }
        getView(R.id.tv_circle_info_join)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The tag is set only by renderData, so clicks before the first bind, or
                        // for a wrapper without circle_info, do nothing.
                        CircleSettingWrapperModel wrapper = (CircleSettingWrapperModel) v.getTag();
                        if (wrapper != null && wrapper.circle_info != null) {
                            // An is_join of 1 means joined; any other value counts as not joined
                            // and leads to a join.
                            boolean isJoined = wrapper.circle_info.is_join == 1;
                            String circle_id = wrapper.circle_info.circle_id;
                            if (isJoined) {
                                configExitAction(circle_id);
                            } else {
                                configJoinAction(circle_id);
                            }
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                        NBSEventTraceEngine.onClickEventExit();

                    }
                });
    }

    private void configJoinAction(String circle_id) {
        LoadingDialog loadingDialog = getLoadingDialog(getString(R.string.lcs_circle_setting_join_ing), getString(R.string.lcs_circle_setting_join_success), getString(R.string.lcs_circle_setting_join_failed));

        joinCircleById(circle_id, loadingDialog);
    }


    /**
     * Quitting asks for confirmation first: the loading dialog and the request start only from
     * onConfirm, and cancel does nothing.
     */
    private void configExitAction(final String circle_id) {
        DialogUtil.showAlertDailog(getContext(), "提示", getString(R.string.lcs_circle_setting_quit_tip), "确认", "取消", new DialogUtil.DialogCallBack() {
            @Override
            public void onConfirm(View v) {
                LoadingDialog loadingDialog = getLoadingDialog(getString(R.string.lcs_circle_setting_quit_ing), getString(R.string.lcs_circle_setting_quit_success), getString(R.string.lcs_circle_setting_quit_failed));

                quitCircleById(circle_id, loadingDialog);
            }

            @Override
            public void onCancel(View v) {

            }
        });
    }

    /**
     * Builds a fresh dialog for each request with the given loading, success and failure texts.
     */
    @NonNull
    private LoadingDialog getLoadingDialog(String loadingText, String successText, String failedText) {
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog
                .setLoadingText(loadingText)
                .setSuccessText(successText)
                .setFailedText(failedText)
                .setInterceptBack(false)
                .setLoadSpeed(speed)
                .setRepeatCount(repeatTime)
                .setDrawColor(color_2);
        return loadingDialog;
    }

    @Override
    public void renderData(CircleSettingWrapperModel wrapper) {
        if (wrapper == null || wrapper.circle_info == null)
            return;
        TextView tv_join = (TextView) getView(R.id.tv_circle_info_join);
        // The tag must be set before updateJoinStatus is called, because that method reads the
        // wrapper back from it.
        tv_join.setTag(wrapper);
        updateJoinStatus(wrapper.circle_info.is_join == 1);
    }


    private void quitCircleById(final String circle_id, final LoadingDialog loadingDialog) {
        loadingDialog.show();
        // mContext must be an Activity for this cast, and the request is labelled with
        // CircleManagerItemViewHolder's simple name.
        CircleApis.quitCircle(CircleManagerItemViewHolder.class.getSimpleName(), (Activity) mContext, circle_id, new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                loadingDialog.loadSuccess();
                updateJoinStatus(false);
                org.greenrobot.eventbus.EventBus.getDefault().post(new CircleEventMessage(9009, circle_id));
                ActivityStack activityStack = ActivityStack.getInstance();
                // Example: if settings was opened from a CircleActivity, both the top activity and
                // that page are finished; if opened from elsewhere, only the top activity closes.
                if (activityStack.getPreviousActivity() instanceof CircleActivity) {
                    activityStack.finishActivities(2);
                } else {
                    activityStack.finishTopActivity();
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the model and button keep their old state, and the server's message
                // is shown.
                loadingDialog.loadFailed();
                ToastUtils.showToast(getContext(), msg);
            }
        });
    }

    private void updateJoinStatus(boolean isJoined) {
        // Does nothing until renderData has tagged the button with a wrapper.
        CircleSettingWrapperModel wrapper = (CircleSettingWrapperModel) getView(R.id.tv_circle_info_join).getTag();
        if (wrapper == null
                || wrapper.circle_info == null) {
            return;
        }
        // Writing is_join back into the model lets the next click pick the opposite action without
        // a reload.
        wrapper.circle_info.is_join = isJoined ? 1 : 0;
        TextView tv_join = (TextView) getView(R.id.tv_circle_info_join);
        tv_join.setBackgroundResource(isJoined ? R.drawable.tag_white_solid_bg : R.drawable.tag_red_solid_bg);
        tv_join.setTextColor(ContextCompat.getColor(getContext(), isJoined ? R.color.red_ff484a : R.color.white));
        tv_join.setText(isJoined ? R.string.lcs_circle_setting_quit_circle : R.string.lcs_circle_setting_join_circle);
    }

    private void joinCircleById(final String circle_id, final LoadingDialog loadingDialog) {
        loadingDialog.show();
        // Follows the same flow as quitting, but with no prompt and no activity closing; success
        // posts event 9008 instead of 9009.
        CircleApis.joinCircle(CircleManagerItemViewHolder.class.getSimpleName(), (Activity) mContext, circle_id, new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                loadingDialog.loadSuccess();
                updateJoinStatus(true);
                org.greenrobot.eventbus.EventBus.getDefault().post(new CircleEventMessage(9008, circle_id));
            }

            @Override
            public void onFailure(int code, String msg) {
                loadingDialog.loadFailed();
                ToastUtils.showToast(getContext(), msg);
            }
        });

    }
}
