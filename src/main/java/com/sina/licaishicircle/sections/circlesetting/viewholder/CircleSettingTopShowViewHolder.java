/*
 * Binds the "pin circle to top" switch in the circle settings list. The switch starts from a saved
 * "isStick" preference for admin users and from the circle's `is_top` flag for everyone else. An
 * admin toggle only posts a `CircleStickEvent`. Any other toggle shows a loading dialog and calls
 * `CircleApis.stickyCircle` with "set" or "unset". On success the bound model's `is_top` is
 * updated and the same event is posted; on failure the switch is flipped back.
 */
package com.sina.licaishicircle.sections.circlesetting.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.android.uilib.adapter.BaseViewHolder;
import com.android.uilib.loadingdialog.LoadingDialog;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.common.switchbutton.SwitchButton;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.sections.circlelist.fragment.CircleFragment;
import com.pelrezo.framework.network.volley.ApiCallback;
import com.pelrezo.framework.network.volley.CircleStickEvent;
import com.pelrezo.framework.util.SharedPreferenceUtils;

/**
 * 圈子设置是否置顶视图
 */

public class CircleSettingTopShowViewHolder extends BaseViewHolder<CircleSettingWrapperModel> {
    /**
     * Animation speed, repeat count and draw colour are shared settings applied to every loading
     * dialog built by `getLoadingDialog`.
     */
    LoadingDialog.Speed speed = LoadingDialog.Speed.SPEED_TWO;
    private int repeatTime = 0;
    /**
     * White with alpha 100 out of 255.
     */
    private int color = Color.argb(100, 255, 255, 255);

    public CircleSettingTopShowViewHolder(Context context, int resId, ViewGroup parent) {
        super(context, resId, parent);
    }

    @Override
    public void renderData(final CircleSettingWrapperModel model) {
        if (model == null || model.circle_info == null) {
            return;
        }
        // The model is kept in the tag so that `updateStickStatus` can read it back when the
        // request's callback runs.
        itemView.setTag(model);
        SwitchButton mSwitchButton = getView(R.id.sb_circle_setting_switch);
        // Admin state comes from shared preferences, with false as the default when the key is
        // absent.
        if (CircleUtils.isAdminUser(getContext())) {
            mSwitchButton.setChecked((Boolean) SharedPreferenceUtils.getParam(getContext(), "isStick", false), false);
        } else {
            mSwitchButton.setChecked(model.circle_info.is_top == 1, false);
        }
        // The listener is replaced on every bind and captures this bind's model to read the circle
        // id.
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String circle_id = model.circle_info.circle_id;
                if (CircleUtils.isAdminUser(getContext())) {
                    // Admins make no request here; they post the event right away, with the same
                    // codes the success callback uses: 9010 when checked, 9011 when unchecked.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new CircleStickEvent(isChecked ? 9010 : 9011, circle_id));
                } else {
                    if (isChecked) {
                        configStickAction(circle_id);
                    } else {
                        configUnStickAction(circle_id);
                    }
                }

            }
        });

    }

    /**
     * 返回加载dialog
     */
    @NonNull
    private LoadingDialog getLoadingDialog(String loading, String success, String fail) {
        // A fresh dialog is built for each request, so the set and unset calls each carry their
        // own success and failure texts.
        LoadingDialog dialog = new LoadingDialog(getContext());
        dialog.setLoadingText(loading)
                .setSuccessText(success)
                .setFailedText(fail)
                .setInterceptBack(false)
                .setLoadSpeed(speed)
                .setRepeatCount(repeatTime)
                .setDrawColor(color);
        return dialog;
    }

    /**
     * 配置置顶事件
     */
    private void configStickAction(String circle_id) {
        LoadingDialog loadingDialog = getLoadingDialog("加载中...", "置顶成功", "置顶失败");
        setStickyCircle(circle_id, "set", loadingDialog);
    }

    /**
     * 配置取消置顶事件
     */
    private void configUnStickAction(String circle_id) {
        LoadingDialog loadingDialog = getLoadingDialog("加载中...", "取消置顶成功", "取消置顶失败");
        setStickyCircle(circle_id, "unset", loadingDialog);
    }

    private void setStickyCircle(final String circle_id, final String type, final LoadingDialog loadingDialog) {
        // The dialog is shown before the request starts so the callbacks can finish it. The
        // context is cast to `Activity`, so this holder must be created with an `Activity`
        // context.
        loadingDialog.show();
        CircleApis.stickyCircle(CircleFragment.class.getSimpleName(), (Activity) getContext(), circle_id, type, new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean model) {
                loadingDialog.loadSuccess();
                // Only the type "set" counts as pinned; "unset" gives false, so `is_top` becomes 0
                // and the event code is 9011.
                boolean isStick = type.equals("set");
                updateStickStatus(isStick);
                org.greenrobot.eventbus.EventBus.getDefault().post(new CircleStickEvent(isStick ? 9010 : 9011, circle_id));

            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure, is_top keeps its previous value. The switch is set back to the state
                // before the toggle without triggering the listener again.
                loadingDialog.loadFailed();
                SwitchButton mSwitchButton = getView(R.id.sb_circle_setting_switch);
                mSwitchButton.setChecked(!type.equals("set"), false);
            }
        });
    }

    /**
     * Writes the new pinned state into the model held in the tag, so a later rebind of that model
     * shows the switch in the right position. It does nothing when the tag or its `circle_info` is
     * null.
     */
    private void updateStickStatus(boolean isStick) {
        CircleSettingWrapperModel model = (CircleSettingWrapperModel) itemView.getTag();
        if (model != null && model.circle_info != null) {
            model.circle_info.is_top = isStick ? 1 : 0;
        }

    }
}
