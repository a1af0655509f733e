/*
 * Starts a screen for one share page model. The starter puts the model into the intent as a
 * Serializable extra, and onCreate sets the layout before passing the model on, because the page
 * is placed inside that layout.
 */
package com.sina.licaishi.lcs_share.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sina.licaishi.lcs_share.R;
import com.sina.licaishi.lcs_share.model.ShareTurnNewPageModel;
import com.sina.licaishi.lcs_share.ui.impl.ImplShareNewPage;

/**
 * A share page of its own (live room, medal, trade earnings): ImplShareNewPage puts the page's
 * fragment, chosen by the model's pageName, into this screen's R.id.fragment.
 */
public class ShareNewPageActivity extends AppCompatActivity {

    private static final String EXTRA_MODEL = "share_new_page_model";

    public static void startNewPageShareActivity(Context context, ShareTurnNewPageModel model) {
        Intent intent = new Intent(context, ShareNewPageActivity.class);
        intent.putExtra(EXTRA_MODEL, model);
        // A context that is not an activity has no task to start in, so FLAG_ACTIVITY_NEW_TASK is
        // added; without it startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_share_activity_new_page);
        // After re-creation the fragment manager restores the page by itself, so the page is built
        // only on first creation; building it again would stack a second page.
        if (savedInstanceState == null) {
            new ImplShareNewPage().turnNewPageShare(this, (ShareTurnNewPageModel) getIntent().getSerializableExtra(EXTRA_MODEL));
        }
    }
}
