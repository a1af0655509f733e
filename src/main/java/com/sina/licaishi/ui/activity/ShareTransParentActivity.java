package com.sina.licaishi.ui.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.ui.activity.ShareActivity;

/**
 * A see-through screen that only shows the share sheet (ShareActivity.showShareSheet) for a course or a store
 * item: "course_id" (the link), "title", "summary"; Weibo is left out when "onlyHideWeibo" or "isHideWeibo" is
 * set. Closing the sheet closes the screen.
 */
public class ShareTransParentActivity extends BaseLinkShareActivity {

    Dialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareModel model = new ShareModel(getIntent().getStringExtra("title"), getIntent().getStringExtra("summary"),
                getIntent().getStringExtra("course_id"));
        shareDialog = ShareActivity.showShareSheet(this, model, getIntent().getBooleanExtra("onlyHideWeibo", false)
                || getIntent().getBooleanExtra("isHideWeibo", false));
    }
}
