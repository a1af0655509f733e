/*
 * Renders the circle introduction row of the settings list: the summary text, or a placeholder,
 * plus an edit button that only admins see and that opens the introduction editor for a result.
 */
package com.sina.licaishicircle.sections.circlesetting.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.sections.circlesetting.CircleIntroduceEditActivity;

/**
 * 圈子简介item
 */

public class CircleSettingIntroduceViewHolder extends BaseViewHolder<CircleSettingWrapperModel> {
    public CircleSettingIntroduceViewHolder(Context context, int resId, ViewGroup parent) {
        super(context, resId, parent);
    }

    /**
     * Shows the circle summary, or the placeholder text when info or summary is missing. The early
     * return skips the edit listener and its visibility, so those are set only when the info
     * exists.
     */
    @Override
    public void renderData(final CircleSettingWrapperModel wrapperModel) {
        TextView tv_introduce = (TextView) getView(R.id.tv_circle_setting_introduce);


        // The placeholder stays when the info is present but its summary is empty or null.
        String string = mContext.getString(R.string.lcs_circle_setting_introduce_empty);

        if (wrapperModel != null && wrapperModel.circle_info != null) {
            if (!TextUtils.isEmpty(wrapperModel.circle_info.summary)) {
                string = wrapperModel.circle_info.summary;
            } else {
                tv_introduce.setText(string);
            }
        } else {
            tv_introduce.setText(string);
            return;
        }

        tv_introduce.setText(string);
        // circle_id and summary are read from the model when the button is clicked, so the editor
        // opens with the model's summary at that moment.
        setOnClickListener(R.id.tv_circle_setting_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                /*设置圈简介*/
                String circle_id = wrapperModel.circle_info.circle_id;
                String summary = wrapperModel.circle_info.summary;
                // This cast needs the holder's context to be an Activity, and the editor's result
                // returns to it with request code 274.
                Activity activity = (Activity) getContext();
                activity.startActivityForResult(
                        CircleIntroduceEditActivity.newIntentInstance(getContext(), summary, circle_id),
                        274);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        /*管理员权限*/
        setVisible(R.id.tv_circle_setting_edit, CircleUtils.isAdminUser(getContext()));
    }

}
