package com.sina.licaishi.lcs_share.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.ui.impl.ImplShareDialog;

/**
 * A see-through screen that shows the share sheet for one ShareModel (ImplShareDialog) and closes
 * with it. A model with a shareType shares to that target at once. The model may carry a bitmap,
 * which an Intent cannot, so it is handed over here rather than as an extra.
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
        if (model.shareType == -1) {
            new ImplShareDialog().share(this, model, model.pageName);
        } else {
            new ImplShareDialog().share(this, model, model.pageName, model.shareType);
        }
    }
}
