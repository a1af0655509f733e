package com.sina.licaishi.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.uilib.widget.MaterialDialog;
import com.sina.licaishi.ui.activity.RiskAssessActivity;

/**
 * Warns that a product is riskier than the user's assessment allows (callType says which kind of
 * product: 4 plan, 5 package, 6 question). Left: retake the assessment; right: go on, which the
 * caller sets through setRightClickListener. Once the user has gone on for a kind of product, the
 * warning is not shown again for it.
 */
public class RiskAlertDialog {
    private static final String PREFERENCES_NAME = "risk_alert_dialog";

    private final int callType;
    private View.OnClickListener rightClickListener;

    private RiskAlertDialog(int callType) {
        this.callType = callType;
    }

    public static RiskAlertDialog newInstance(int callType) {
        return new RiskAlertDialog(callType);
    }

    public static boolean isShowRiskDialog(Context context, int callType) {
        return !context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(String.valueOf(callType), false);
    }

    public RiskAlertDialog show(final Context context) {
        String risk = "保守型";
        if (UserUtil.getRiskAssessInfo(context) != null) {
            risk = UserUtil.getRiskAssessInfo(context).getClassification();
        }
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle("温馨提示")
                .setMessage("您购买的产品与您的风险测评结果（" + risk + "）不符，是否继续购买？")
                .setNegativeButton("重新测评", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        context.startActivity(new Intent(context, RiskAssessActivity.class));
                    }
                })
                .setPositiveButton("继续购买", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(String.valueOf(callType), true).commit();
                        if (rightClickListener != null) {
                            rightClickListener.onClick(v);
                        }
                    }
                });
        dialog.show();
        return this;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }
}
