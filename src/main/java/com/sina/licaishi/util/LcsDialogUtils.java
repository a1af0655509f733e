/*
 * Shows purchase-time alert dialogs through the inherited showAlertDailog. Each dialog has a fixed
 * title and message and a DialogCallBack whose buttons either hand control back to the caller or
 * open RiskAssessActivity or OpenAccountProcessActivity. Only the risk-mismatch dialog reads
 * state, taking the stored assessment from UserUtil to name the user's risk level.
 */
package com.sina.licaishi.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.uilib.util.DialogUtil;
import com.sina.licaishi.ui.activity.OpenAccountProcessActivity;
import com.sina.licaishi.ui.activity.RiskAssessActivity;
import com.sina.fennenix.model.RiskAssessResultModel;

public class LcsDialogUtils extends DialogUtil {

    /*断定投顾服务*/
    public static void showPlanRiskAlertDialog(final Context mContext, final DialogCallBack dialogCallBack) {
        String title = "温馨提示";
        String risk = "保守型";
        String cancelStr = "去测评";
        // With no stored result, the message names the conservative level and the button offers a
        // first assessment. With a stored result, it shows that classification and offers a
        // retake.
        RiskAssessResultModel model = UserUtil.getRiskAssessInfo(mContext);
        if (model != null) {
            risk = model.getClassification();
            cancelStr = "重新测评";
        }

        String msg = "您购买的产品与您的风险测评结果（" + risk + "）不符，是否继续购买？";

        showAlertDailog(mContext, title, msg, "继续购买", cancelStr, new DialogCallBack() {
            @Override
            public void onConfirm(View v) {
                // dialogCallBack is called without a null check here, so callers must pass one.
                dialogCallBack.onConfirm(v);
            }

            @Override
            public void onCancel(View v) {
                mContext.startActivity(new Intent(mContext, RiskAssessActivity.class));
            }
        });
    }


    /*断定投顾服务*/
    public static void showRiskConservativeAlertDialog(final Context mContext, final DialogCallBack dialogCallBack) {
        String title = "温馨提示";
        String risk = "保守型";

        // The risk level is fixed to conservative here, and the message says the purchase is not
        // allowed.
        String msg = "您购买的产品与您的风险测评结果（" + risk + "）不符，根据监管要求，您不能购买投顾服务或产品！";

        showAlertDailog(mContext, title, msg, "重新测评", "取消", new DialogCallBack() {
            @Override
            public void onConfirm(View v) {
                mContext.startActivity(new Intent(mContext, RiskAssessActivity.class));
            }

            @Override
            public void onCancel(View v) {
                // The negative button forwards to the caller's onConfirm, but only when a callback
                // was given.
                if (dialogCallBack != null) {
                    dialogCallBack.onConfirm(v);
                }

            }
        });
    }

    //首次购买进行风险测评
    public static void showFirstRiskAlertDialog(final Context mContext) {
        String title = "温馨提示";
        String msg = "您还没有进行风险测评，风险测评后才可继续购买服务！";
        // Only onCancel acts, opening the assessment screen; onConfirm does nothing here.
        showAlertDailog(mContext, title, msg, "取消", "开始测评", new DialogCallBack() {
            @Override
            public void onConfirm(View v) {

            }

            @Override
            public void onCancel(View v) {
                mContext.startActivity(new Intent(mContext, RiskAssessActivity.class));
            }
        });
    }

    //购买证券产品进行认证
    public static void showAuthAlertDialog(final Context mContext) {
        String title = "提示";
        String msg = "您购买的为券商投顾服务，需要进行身份认证以后才可继续购买！";
        // onConfirm opens the identity verification flow, and onCancel does nothing.
        showAlertDailog(mContext, title, msg, "去认证", "取消", new DialogCallBack() {
            @Override
            public void onConfirm(View v) {
                mContext.startActivity(new Intent(mContext, OpenAccountProcessActivity.class));
            }

            @Override
            public void onCancel(View v) {

            }
        });
    }

}
