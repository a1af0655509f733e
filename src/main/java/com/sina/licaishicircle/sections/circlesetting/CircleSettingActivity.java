/*
 * Builds a vertical list whose adapter wraps CircleSettingIntermediary, then fetches the circle's
 * info and hands the whole answer to the intermediary to draw. The same fetch runs again when the
 * introduction editor returns a saved text, so the page shows the server's copy rather than the
 * text handed back.
 */
package com.sina.licaishicircle.sections.circlesetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.pelrezo.framework.network.net.core.NetRequest;
import com.pelrezo.framework.network.net.core.NetResponse;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;

/**
 * A circle's settings: loads the circle's info (infoCircle) into CircleSettingIntermediary's rows
 * (planner, notices, pin, share, QR code, introduction, join or quit).
 */
public class CircleSettingActivity extends BaseActionBarActivity {

    private static final String EXTRA_CIRCLE_ID = "circle_id";

    private CircleSettingIntermediary mIntermediary;
    private String circle_id;

    public static Intent newIntentInstance(Context context, String circleId) {
        Intent intent = new Intent(context, CircleSettingActivity.class);
        intent.putExtra(EXTRA_CIRCLE_ID, circleId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_activity_list);
        setTitle(R.string.lcs_circle_setting_title);
        // May be null if the caller left out the extra; it is passed on to every fetch unchanged.
        circle_id = getIntent().getStringExtra(EXTRA_CIRCLE_ID);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.circle_list_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mIntermediary = new CircleSettingIntermediary(this);
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        // The intermediary and the adapter refer to each other; both links are made before the
        // list is shown and before the first fetch.
        mIntermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        // Made only after the adapter is attached, so an answer arriving at any time finds the
        // intermediary ready.
        reloadData();
    }

    @Override
    public void reloadData() {
        CircleApis.getCircleInfo(this, circle_id, new NetResponse.RequestCallback<CircleSettingWrapperModel>() {
            @Override
            public void onSuccess(NetRequest<CircleSettingWrapperModel> request) {
                mIntermediary.refreshData(request.getDataObject());
            }

            @Override
            public void onFail(NetRequest<CircleSettingWrapperModel> request) {
                // A failed fetch replaces the page with the empty layout and the server's message;
                // rows from an earlier load are not cleared here.
                showEmptyLayout(request.getError().getErrorMessage());
            }
        });
    }

    /**
     * The introduction editor (request 274) answers with the new text: the page reloads to show it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results, such as a back press giving RESULT_CANCELED, leave the page as it is; the
        // returned summary extra is not read, and the page refetches instead.
        if (requestCode == 274 && resultCode == RESULT_OK) {
            reloadData();
        }
    }
}
