/*
 * Shows a list of bottom banners as a non-scrolling, two-column vertical grid inside a row of an
 * outer list. Each rendView call builds a new layout manager and a new Lcs_GridBannerAdapter,
 * swaps the spacing decoration and hands the list to the adapter. The context given to the
 * constructor is used for all of these.
 */
package com.sina.licaishi.ui.viewHolder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sina.licaishi.R;
import com.sina.licaishi.model.CourseBaseModel;
import com.sina.licaishi.ui.adapter.Lcs_GridBannerAdapter;
import sina.com.cn.courseplugin.ui.baseCommon.NoScrollGradLayoutManger;
import com.sina.licaishi.ui.view.RecycleviewItemDecoration;
import com.pelrezo.framework.util.DisplayUtils;

import java.util.List;

public class BootomADViewHolder extends RecyclerView.ViewHolder{
    private Context mcontext;
    private RecyclerView recyclerView;
    private NoScrollGradLayoutManger noScrollGradLayoutManger;
    private Lcs_GridBannerAdapter gridAdapter;
    private RecycleviewItemDecoration itemDecoration;
    public BootomADViewHolder(Context context, View view) {
        super(view);
        mcontext=context;
        recyclerView = (RecyclerView) view.findViewById(R.id.bootomad_recyclerview);
    }

    public void rendView( List<CourseBaseModel.BottomBannerBean> list){
        noScrollGradLayoutManger = new NoScrollGradLayoutManger(mcontext,2);
        noScrollGradLayoutManger.setOrientation(GridLayoutManager.VERTICAL);
        noScrollGradLayoutManger.setScrollEnabled(false);
        recyclerView.setLayoutManager(noScrollGradLayoutManger);
        gridAdapter = new Lcs_GridBannerAdapter(mcontext,true);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so that scroll gestures belong to the outer list; the
        // grid itself never scrolls.
        recyclerView.setNestedScrollingEnabled(false);
        // Removes the decoration from the previous bind first; without this, every rebind would
        // add another gap.
        if(itemDecoration!=null){
            recyclerView.removeItemDecoration(itemDecoration);
        }
        // 6dp converted to pixels, so 18 px at density 3.
        int transferSpace = (int) DisplayUtils.dpToPx(mcontext, 6.0f);
        itemDecoration = new RecycleviewItemDecoration(transferSpace);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(gridAdapter);
        gridAdapter.refreshData(list);
    }
}
