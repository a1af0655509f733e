/*
 * Shows a list of welfare entries as a two-column grid nested inside an outer list row. The
 * constructor only finds the inner RecyclerView. On every call, rendView builds a fresh
 * non-scrolling grid layout manager, adapter and spacing decoration, then passes the list to the
 * adapter's refreshData.
 */
package com.sina.licaishi.ui.viewHolder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sina.lcs.aquote.utils.DensityUtil;
import com.sina.licaishi.R;
import com.sina.licaishi.model.CourseBaseModel;
import com.sina.licaishi.ui.adapter.Lcs_GridAdapter;
import sina.com.cn.courseplugin.ui.baseCommon.NoScrollGradLayoutManger;
import com.sina.licaishi.ui.view.RecycleviewItemDecoration;

import java.util.List;

public class FuLiItemViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView recyclerView;
    private Context mcontext;
    private Lcs_GridAdapter gridAdapter;
    private NoScrollGradLayoutManger noScrollGradLayoutManger;
    private RecycleviewItemDecoration itemDecoration;


    public FuLiItemViewHolder(Context context, View itemView) {
        super(itemView);
        mcontext = context;
        recyclerView = (RecyclerView) itemView.findViewById(R.id.fuli_recyclerview);
    }



    public void rendView(List<CourseBaseModel.WelfareBean>list) {
        noScrollGradLayoutManger = new NoScrollGradLayoutManger(mcontext, 2);
        noScrollGradLayoutManger.setOrientation(GridLayoutManager.VERTICAL);
        // Own scrolling and nested scrolling are both turned off, so the outer list handles all
        // scrolling.
        noScrollGradLayoutManger.setScrollEnabled(false);
        recyclerView.setLayoutManager(noScrollGradLayoutManger);
        gridAdapter = new Lcs_GridAdapter(mcontext, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The previous decoration must be removed before adding a new one. Otherwise each bind
        // would stack another spacing and the gaps would keep growing.
        if(itemDecoration!=null){
            recyclerView.removeItemDecoration(itemDecoration);
        }
        // 6 dp converted to pixels for the screen density, e.g. 18 px at density 3.
        int space=(int)DensityUtil.dp2px(mcontext.getResources(),6);
        itemDecoration = new RecycleviewItemDecoration(space);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(gridAdapter);
        gridAdapter.refreshData(list);
    }
}
