/*
 * Loads one viewpoint package from the server and shows it as the single row of a refreshable
 * list. The list is shared with PkgListIntermediary, which draws the rows; reloadData refills it
 * and notifies the adapter. Loads run on create behind a progress bar and on each pull to refresh,
 * and either outcome stops both indicators.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.model.VMPkgDetailMode;
import com.sina.licaishi.ui.intermediary.PkgListIntermediary;
import com.sina.licaishilibrary.model.MPkgModel;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A viewpoint package (extra point_data, the package id): the package with its buy, follow and
 * evaluate controls.
 */
public class PkgDetailActivity extends BaseActionBarActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerViewHeaderFooterAdapter adapter;
    /**
     * The same instance is handed to PkgListIntermediary, so its contents change in place and each
     * change is followed by notifyDataSetChanged.
     */
    private final ArrayList<MPkgModel> list = new ArrayList<>();
    /**
     * Created while onCreate runs on the main thread, so it posts to that thread; it is handed to
     * the intermediary.
     */
    private final Handler handler = new Handler();
    private String pkg_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycle_view_common);
        Serializable pointData = getIntent().getSerializableExtra("point_data");
        // The extra may be any serializable value and is turned into text, so a numeric id 1024
        // becomes "1024"; without the extra pkg_id stays null and is passed on as null.
        pkg_id = pointData == null ? null : String.valueOf(pointData);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, new PkgListIntermediary(this, list, handler));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
        showProgressBar();
        reloadData();
    }

    @Override
    public void reloadData() {
        UserApi.getPkgInfo(PkgDetailActivity.class.getSimpleName(), pkg_id, 1, new UIDataListener<VMPkgDetailMode>() {
            @Override
            public void onSuccess(VMPkgDetailMode data) {
                dismissProgressBar();
                swipeRefreshLayout.setRefreshing(false);
                // The list is cleared first, so a response without a package leaves it empty and
                // the title unchanged.
                list.clear();
                if (data.getPkg() != null) {
                    setTitle(data.getPkg().getTitle());
                    list.add(data.getPkg());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProgressBar();
                swipeRefreshLayout.setRefreshing(false);
                showEmptyLayout(msg);
            }
        });
    }
}
