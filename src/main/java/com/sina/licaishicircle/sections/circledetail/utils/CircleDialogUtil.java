/*
 * Shows the prompts for following a circle and performs the join. showEnterCircleDailog1 and
 * showEnterCircleDailog open a confirm dialog whose confirm button calls enterCircle.
 * showLiveDialog only reports the user's choice through OnDialogdismiss and sends no request
 * itself. enterCircle calls CircleApis.joinCircle, and on success it shows a toast and posts
 * MessageEvent 9008 with the circle id on the default EventBus so that subscribers can react. An
 * app source of 3 selects the alternate string resources for the prompt and for the success toast.
 */
package com.sina.licaishicircle.sections.circledetail.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.sina.licaishi.commonuilib.dialog.CenterTitleDialog;
import com.android.uilib.util.DialogUtil;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述: 关注圈子时候弹出的窗口
 */

public class CircleDialogUtil extends DialogUtil {
    /**
     * 关注弹窗的关闭与确认回调
     */
    public static interface OnDialogdismiss {
        /**
         * Called whenever the dialog from showLiveDialog closes or its cancel button is pressed.
         */
        public void ondismiss();
        /**
         * Called only from the confirm button, just before ondismiss.
         */
        public void sure();
    }

    /**
     * 显示带标题的关注提示框，确认后加入圈子
     *
     * @param mContext
     * @param circle_id
     */
    public static void showEnterCircleDailog1(final Context mContext, final String circle_id) {
        int lcs_circle_enter_hint;
        int lcs_circle_enter_org;
        String s="\u5173\u6ce8\u7406\u8d22\u5e08\u53ef\u8fdb\u884c\u4e92\u52a8\n\u662f\u5426\u5173\u6ce8\uff1f";
        if (ModuleProtocolUtils.getAppSource(mContext)==3){
            lcs_circle_enter_hint=R.string.lcs_circle_enter_hint_org;
            lcs_circle_enter_org= R.string.lcs_circle_enter_org;
        }else {
            lcs_circle_enter_hint=R.string.lcs_circle_enter_hint;
            lcs_circle_enter_org= R.string.lcs_circle_enter_org;
        }

        // The dialog's message comes from s and its title from a literal. Cancel does nothing, and
        // confirm joins circle_id.
        showCenterTitleDialog(mContext, s, "\u5173\u6ce8", new TitleDialogCallback() {
            @Override
            public void cancel(CenterTitleDialog dialog, View view) {
            }

            @Override
            public void sure(CenterTitleDialog dialog, View view) {
                enterCircle(mContext,circle_id);
            }
        });
    }
    public static void showEnterCircleDailog(final Context mContext, final String circle_id) {
        int lcs_circle_enter_hint;
        int lcs_circle_enter_org;
        // App source 3 picks the hint string ending in _org. The confirm label is
        // lcs_circle_enter_org in both branches.
        if (ModuleProtocolUtils.getAppSource(mContext)==3){
            lcs_circle_enter_hint=R.string.lcs_circle_enter_hint_org;
            lcs_circle_enter_org= R.string.lcs_circle_enter_org;
        }else {
            lcs_circle_enter_hint=R.string.lcs_circle_enter_hint;
            lcs_circle_enter_org= R.string.lcs_circle_enter_org;
        }
        // Arguments in order: title, message, confirm label and cancel label. Only onConfirm acts.
        showAlertDailog(mContext,R.string.lcs_circle_tips,lcs_circle_enter_hint,lcs_circle_enter_org,R.string.cancel,
                new DialogUtil.DialogCallBack() {
                    @Override
                    public void onConfirm(View view) {
                        enterCircle(mContext,circle_id);
                    }
                    @Override
                    public void onCancel(View view) {
                    }});

    }

    /*
    * 显示关注提示框，确认或关闭时通知回调*/
    public static void showLiveDialog(Context context,String title, final OnDialogdismiss dialogdismiss) {
        String s="\u5173\u6ce8\u7406\u8d22\u5e08\u53ef\u8fdb\u884c\u4e92\u52a8\n\u662f\u5426\u5173\u6ce8?";
        // This dialog is built directly rather than through the DialogUtil helpers, so the method
        // attaches its own dismiss and click listeners.
        final CenterTitleDialog dialog = new CenterTitleDialog(context, "\u5173\u6ce8", s);
        // Fires ondismiss whenever the dialog closes, whatever closed it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialogdismiss != null) {
                    dialogdismiss.ondismiss();
                }
            }
        });
        dialog.setOnCenterTitleItemClickListener(new CenterTitleDialog.OnCenterTitleItemCliclListener() {
            @Override
            public void cancel(CenterTitleDialog dialog, View v) {
                if (dialogdismiss != null) {
                    dialogdismiss.ondismiss();
                }
            }

            @Override
            public void sure(CenterTitleDialog dialog, View v) {
                if (dialogdismiss != null) {
                    // sure runs before ondismiss, so a caller sees the confirmation before the
                    // close notice.
                    dialogdismiss.sure();
                    dialogdismiss.ondismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * 未登录时不执行；否则加入圈子，成功后发送加入事件
     */
    public static void enterCircle(final Context mContext,final String topic_id) {

        // When isToLogin returns true, no join request is sent.
        if (!CircleUtils.isToLogin(mContext)){
            // The cast requires mContext to be an Activity. Any other Context type throws
            // ClassCastException before the request starts.
            CircleApis.joinCircle("CircleActivity", (Activity) mContext, topic_id, new RequestCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean b) {

                    if (ModuleProtocolUtils.getAppSource(mContext)==3){
                        ToastUtils.showToast(R.string.lcs_circle_join_success_org);

                    }else{
                        ToastUtils.showToast(R.string.lcs_circle_join_success);
                    }

                    // Code 9008 carries topic_id so that subscribers can tell which circle was
                    // joined.
                    EventBus.getDefault().post(new MessageEvent(9008, topic_id));
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    // On failure, the message from the failure callback is shown as the toast.
                    ToastUtils.showToast(strMsg);
                }
            });
        }
    }

}
