package com.sina.licaishicircle.sections.circledetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.PushApi;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishicircle.model.VMPlanModel;
import com.sina.licaishicircle.model.VMServiceViewModel;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * A planner picks one of their own packages (push_type 1), viewpoints (2), plans (3) or answered
 * questions (4) to push into the circle. The pick goes back to the room as RESULT_OK with the item
 * under "push_data" and the type under "push_type".
 */
public class CustomerPushListActivity extends BaseActionBarActivity {

    public static final String RESULT_PUSH_DATA = "push_data";
    public static final String RESULT_PUSH_TYPE = "push_type";

    private CustomerPushListIntermediary mIntermediary;
    private int push_type;
    private Object mChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_activity_push_list);
        push_type = getIntent().getIntExtra("push_type", 1);
        setTitle(push_type == 4 ? R.string.lcs_circle_push_ask_title : push_type == 3 ? R.string.lcs_circle_push_plan_title
                : push_type == 2 ? R.string.lcs_circle_push_view_title : R.string.lcs_circle_push_pkg_title);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_circle_push_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mIntermediary = new CustomerPushListIntermediary(this);
        mIntermediary.setCheckListener(new CustomerPushListIntermediary.CheckListener() {
            @Override
            public void check(Object o, boolean status, int position) {
                mChecked = status ? o : null;
            }
        });
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mIntermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.btn_circle_push_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChecked == null) {
                    ToastUtils.showToast(getString(R.string.lcs_circle_push_pick_hint));
                    return;
                }
                Intent data = new Intent();
                data.putExtra(RESULT_PUSH_DATA, (Serializable) mChecked);
                data.putExtra(RESULT_PUSH_TYPE, push_type);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        reloadData();
    }

    @Override
    public void reloadData() {
        String tag = CustomerPushListActivity.class.getSimpleName();
        switch (push_type) {
            case 4:
                PushApi.getQuestionList(tag, this, 0, 0, 0, 1, new UIDataListener<List<MAskModel>>() {
                    @Override
                    public void onSuccess(List<MAskModel> data) {
                        show(data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        showEmptyLayout(msg);
                    }
                });
                break;
            case 3:
                PushApi.getPlanList(tag, this, 1, "1", new UIDataListener<VMPlanModel>() {
                    @Override
                    public void onSuccess(VMPlanModel data) {
                        show(data.data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        showEmptyLayout(msg);
                    }
                });
                break;
            default:
                PushApi.getPkgList(tag, this, 0, push_type == 2 ? "view" : "pkg", 1, 15, 1, new UIDataListener<VMServiceViewModel>() {
                    @Override
                    public void onSuccess(VMServiceViewModel data) {
                        show(push_type == 2 ? data.data : data.pkg_list);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        showEmptyLayout(msg);
                    }
                });
                break;
        }
    }

    private void show(Collection<?> items) {
        if (items == null || items.isEmpty()) {
            showEmptyLayout(getString(R.string.lcs_circle_push_empty));
            return;
        }
        mIntermediary.refreshData(items);
    }
}
