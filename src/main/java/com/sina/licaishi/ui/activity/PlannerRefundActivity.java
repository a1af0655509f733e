/*
 * Reuses the text form layout without its text field: the plan's name is shown as the hint and the
 * submit button calls PlanerApi.planRefund with the plan id and the type extra. Success toasts and
 * closes the screen. Failure toasts the server message and leaves the screen open for another try.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishi.api.PlanerApi;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;

/**
 * Asks for the refund of a plan (extra planerModel); the extra type is the refund choice sent with
 * it (0 keeps the plan, 1 refunds). The plan page reloads when the screen closes.
 */
public class PlannerRefundActivity extends BaseActionBarActivity {
    /**
     * Read once from the intent; when null the hint keeps its layout text and submit does nothing.
     */
    private MPlanerModel planerModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_form);
        planerModel = (MPlanerModel) getIntent().getSerializableExtra("planerModel");
        // The content field is hidden because the request carries no text.
        findViewById(R.id.et_form_content).setVisibility(View.GONE);
        if (planerModel != null) {
            ((TextView) findViewById(R.id.tv_form_hint)).setText(planerModel.getName());
        }
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        if (planerModel == null) {
            return;
        }
        showProgressBar();
        // The type defaults to 1 when the extra is missing.
        PlanerApi.planRefund(PlannerRefundActivity.class.getSimpleName(), planerModel.getPln_id(),
                getIntent().getIntExtra("type", 1), new UIDataListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        dismissProgressBar();
                        ToastUtils.showToast(PlannerRefundActivity.this, getString(R.string.submit_success));
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressBar();
                        ToastUtils.showToast(PlannerRefundActivity.this, msg);
                    }
                });
    }

    /**
     * Left empty: a reload request does nothing here.
     */
    @Override
    public void reloadData() {
    }
}
