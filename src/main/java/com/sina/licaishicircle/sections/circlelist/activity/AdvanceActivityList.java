package com.sina.licaishicircle.sections.circlelist.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.model.CommonListModel;
import com.sina.licaishicircle.model.AdvanceLiveModel;
import com.sina.licaishicircle.sections.circlelist.intermediary.CircleHomeIntermediary;

import java.util.ArrayList;
import java.util.List;

/**
 * Every live about to start: the list comes under "advance_list" in the "advance" bundle and shows
 * as the home list's upcoming rows.
 */
public class AdvanceActivityList extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_activity_list);
        setTitle(R.string.lcs_circle_advance_live_title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.circle_list_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        CircleHomeIntermediary intermediary = new CircleHomeIntermediary(this);
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        intermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);

        Bundle bundle = getIntent().getBundleExtra("advance");
        List<AdvanceLiveModel> advanceLiveModels = bundle == null ? null : (List<AdvanceLiveModel>) bundle.getSerializable("advance_list");
        List<CommonListModel> rows = new ArrayList<>();
        if (advanceLiveModels != null) {
            for (AdvanceLiveModel advanceLiveModel : advanceLiveModels) {
                rows.add(new CommonListModel("advance", advanceLiveModel));
            }
        }
        intermediary.refreshData(rows);
    }

    @Override
    public void reloadData() {
    }
}
