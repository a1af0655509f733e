package com.sina.licaishi.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sina.licaishi.R;
import com.sina.licaishilibrary.constants.Constants;

/**
 * A see-through screen that only shows the share sheet for a course or a store item: "course_id"
 * (the link), "title", "summary"; Weibo is left out when "onlyHideWeibo" or "isHideWeibo" is set.
 * Closing the sheet (CloseClickListener) closes the screen.
 */
public class ShareTransParentActivity extends BaseLinkShareActivity {

    Dialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.SHARE_URL = getIntent().getStringExtra("course_id");
        Constants.SHART_TITLE = getIntent().getStringExtra("title");
        Constants.SHARE_SUMMARY = getIntent().getStringExtra("summary");
        boolean hideWeibo = getIntent().getBooleanExtra("onlyHideWeibo", false)
                || getIntent().getBooleanExtra("isHideWeibo", false);
        showShareDialog(hideWeibo);
    }

    private void showShareDialog(boolean hideWeibo) {
        shareDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(view);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        view.findViewById(R.id.ll_talk_center).setVisibility(View.GONE);
        view.findViewById(R.id.ll_tradetime_a).setVisibility(View.GONE);
        view.findViewById(R.id.ll_tradetime_gold).setVisibility(View.GONE);
        view.findViewById(R.id.iv_share_refresh).setVisibility(View.GONE);
        view.findViewById(R.id.ll_weibo_layout).setVisibility(hideWeibo ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.iv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareByWechat(ShareTransParentActivity.this, false, null);
                shareDialog.dismiss();
            }
        });
        view.findViewById(R.id.iv_wechat_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareByWechat(ShareTransParentActivity.this, true, null);
                shareDialog.dismiss();
            }
        });
        view.findViewById(R.id.iv_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(true, true);
                shareDialog.dismiss();
            }
        });
        view.findViewById(R.id.iv_copy_link).setVisibility(View.GONE);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new CloseClickListener(this));
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }
}
