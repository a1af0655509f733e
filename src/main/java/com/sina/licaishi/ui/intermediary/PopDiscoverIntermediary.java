/*
 * Builds the discover page from a map of sections, each holding its own list. Positions 0, 1 and 2
 * map to the "banner", "askmore" and "plannerstock" entries, and each entry's type string picks
 * one of three holder types. refreshData replaces one section's list and then tells the adapter
 * set by setAdapter to redraw. The banner holder is kept from its last bind so stopBanners can
 * stop its autoplay. stopBanners must only be called after a banner row has been bound.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.sina.licaishi.R;
import com.sina.licaishi.model.MFindModel;
import com.sina.licaishi.ui.viewHolder.DiscoverAskMoreViewHolder;
import com.sina.licaishi.ui.viewHolder.DiscoverPlanListViewHolder;
import com.sina.licaishi.ui.viewHolder.DiscoverTopBannerViewHolder;

import java.util.List;
import java.util.Map;

/**
 * Describe:发现页面
 */
public class PopDiscoverIntermediary implements IRecyclerViewIntermediary {
    /**
     * Keyed by section name. getItemCount is the map's size, but getItem only knows positions 0 to
     * 2.
     */
    private Map<String, MFindModel> datas;
    private LayoutInflater mInflater;
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    private static final int TYPE3 = 2;
    private RecyclerView.Adapter adapter;
    private Context context;
    /**
     * Set only when a banner row is bound. stopBanners uses it.
     */
    private DiscoverTopBannerViewHolder bannerViewHolder;

    public PopDiscoverIntermediary(Context context, Map<String, MFindModel> fm) {
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
        datas = fm;
    }

    /**
     * The key must already map to a model, because both branches read datas.get(key). An existing
     * list is cleared and refilled in place. A missing list is replaced by the given list itself.
     */
    public <T> void refreshData(List<T> t, String key) {
        if (datas != null && datas.get(key).data != null) {
            ((List) datas.get(key).data).clear();
            ((List) datas.get(key).data).addAll(t);
        } else {
            datas.get(key).data = t;
        }
        adapter.notifyDataSetChanged();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public int getItemCount() {
        if (datas != null && !datas.isEmpty()) {
            return datas.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (datas != null && !datas.isEmpty()) {
            // Any position other than 0 to 2 gives null.
            switch (position) {
                case 0:
                    return datas.get("banner");
                case 1:
                    return datas.get("askmore");
                case 2:
                    return datas.get("plannerstock");
            }
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE1:
                // Both later types use the same row layout and differ only in their holder class.
                viewHolder = new DiscoverTopBannerViewHolder(mInflater.inflate(R.layout.discover_top_banner_layout, parent, false));
                break;
            case TYPE2:
                viewHolder = new DiscoverAskMoreViewHolder(mInflater.inflate(R.layout.discover_item_askmost_layout, parent, false), context);
                break;
            case TYPE3:
                viewHolder = new DiscoverPlanListViewHolder(mInflater.inflate(R.layout.discover_item_askmost_layout, parent, false), context);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        MFindModel mtype = (MFindModel) getItem(position);
        // A null model or an unknown type string falls back to the banner type.
        if (mtype != null) {
            switch (mtype.type) {
                case "banner":
                    return TYPE1;
                case "askmore":
                    return TYPE2;
                case "plannerstock":
                    return TYPE3;
            }
        }
        return TYPE1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List banner;
        switch (getItemViewType(position)) {
            case TYPE1:
                bannerViewHolder = (DiscoverTopBannerViewHolder) holder;
                banner = (List) ((MFindModel) getItem(position)).data;
                /**
                 * 添加判断，防止banner重复赋值
                 */
                if (((DiscoverTopBannerViewHolder) holder).getBannerList() == null || ((DiscoverTopBannerViewHolder) holder).getBannerList().size() == 0) {
                    ((DiscoverTopBannerViewHolder) holder).setViewData(banner, context);
                    ((DiscoverTopBannerViewHolder) holder).startPlay();
                }
                break;
            case TYPE2:
                List zuiPon = (List) ((MFindModel) getItem(position)).data;
                // A section with no list leaves the holder as it was.
                if (zuiPon != null) {
                    ((DiscoverAskMoreViewHolder) holder).setViewData(zuiPon, context);
                }
                break;
            case TYPE3:
                List plannerStock = (List) ((MFindModel) getItem(position)).data;
                if (plannerStock != null) {
                    ((DiscoverPlanListViewHolder) holder).setViewData(plannerStock, context);
                }
                break;
        }
    }

    /**
     * 停止banner的滚动
     */
    public void stopBanners() {
        bannerViewHolder.stopPlay();
    }

}
