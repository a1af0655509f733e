package com.sina.licaishi.lcs_share.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.sina.fennenix.lcs_share.utils.BaseShareUtil;
import com.sina.licaishi.lcs_share.R;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.ui.impl.ImplShareDialog;

/**
 * A see-through screen that shows the share sheet for one ShareModel (ImplShareDialog) and closes
 * with it. A model with a shareType shares to that target at once; one with no page name gets the
 * plain share sheet. The model may carry a bitmap, which an Intent cannot, so it is handed over
 * here rather than as an extra.
 */
public class ShareActivity extends AppCompatActivity {

    private static ShareModel pendingModel;

    public static void startShareActivity(Context context, ShareModel model) {
        pendingModel = model;
        Intent intent = new Intent(context, ShareActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareModel model = pendingModel;
        pendingModel = null;
        if (model == null) {
            finish();
            return;
        }
        if (model.pageName == null) {
            showShareSheet(this, model, false);
        } else if (model.shareType == -1) {
            new ImplShareDialog().share(this, model, model.pageName);
        } else {
            new ImplShareDialog().share(this, model, model.pageName, model.shareType);
        }
    }

    /**
     * A model that names no page (a link, or a picture) is shared as ImplShareDialog shares its links: the
     * WeChat, moments and Weibo buttons of the share sheet hand the whole model to BaseShareUtil (Weibo left
     * out when hideWeibo). The activity closes with the sheet. ShareTransParentActivity shows its sheet here too.
     */
    public static Dialog showShareSheet(final Activity activity, final ShareModel model, boolean hideWeibo) {
        View sheet = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        for (int unused : new int[]{R.id.iv_talk_center, R.id.iv_tradetime_a, R.id.iv_tradetime_gold, R.id.iv_copy_link,
                R.id.iv_share_refresh}) {
            ((View) sheet.findViewById(unused).getParent()).setVisibility(View.GONE); // the picture with its word
        }
        if (hideWeibo) {
            sheet.findViewById(R.id.ll_weibo_layout).setVisibility(View.GONE);
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(sheet).create();
        View.OnClickListener channel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_weibo) {
                    BaseShareUtil.sendMultiMessage(activity, false, false, model);
                } else if (v.getId() != R.id.btn_cancel) {
                    BaseShareUtil.shareByWechat(activity, v.getId() == R.id.iv_wechat_user, null, model);
                }
                dialog.dismiss();
            }
        };
        for (int button : new int[]{R.id.iv_weibo, R.id.iv_wechat, R.id.iv_wechat_user, R.id.btn_cancel}) {
            sheet.findViewById(button).setOnClickListener(channel);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface closed) {
                activity.finish();
            }
        });
        dialog.show();
        return dialog;
    }
}
