package com.sina.licaishicircle.sections.circlelist.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.model.CommonListModel;
import com.sina.licaishicircle.model.HotLiveModel;
import com.sina.licaishicircle.sections.circlelist.intermediary.CircleHomeIntermediary;

import java.util.ArrayList;
import java.util.List;

/**
 * Every hot live the home list had: the list comes under "hot_list" in the "hot" bundle and shows
 * as the home list's hot rows.
 */
public class HotLiveActivityList extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_activity_list);
        setTitle(R.string.lcs_circle_hot_live_title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.circle_list_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        CircleHomeIntermediary intermediary = new CircleHomeIntermediary(this);
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        intermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);

        Bundle bundle = getIntent().getBundleExtra("hot");
        List<HotLiveModel> hotLiveModels = bundle == null ? null : (List<HotLiveModel>) bundle.getSerializable("hot_list");
        List<CommonListModel> rows = new ArrayList<>();
        if (hotLiveModels != null) {
            for (HotLiveModel hotLiveModel : hotLiveModels) {
                rows.add(new CommonListModel("hot", hotLiveModel));
            }
        }
        intermediary.refreshData(rows);
    }

    @Override
    public void reloadData() {
    }
}
