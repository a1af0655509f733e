/*
 * Lays out a list in three parts: header rows, one content row per element of the supplied list,
 * and bottom rows. Each content row holds a title and an inner three-column grid. getItemViewType,
 * isHeaderView and isBottomView share one position rule: the first mHeaderCount positions are
 * headers, the last mBottomCount are bottoms, and the rest map to list index position minus
 * mHeaderCount. Both counts start at 0, so every position is content until they change.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.lcs.quotation.R;

import java.util.ArrayList;

public class IndexRecycleAdapter extends RecyclerView.Adapter {
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;
    public static final int ITEM_TYPE_CONTENT_TITLE = 3;
    private Context mContext = null;
    private ArrayList itemData;
    private LayoutInflater inflater;
    private int mHeaderCount = 0;//头部View个数
    private int mBottomCount = 0;//底部View个数

    public IndexRecycleAdapter(Context context, ArrayList itemData) {
        this.mContext = context;
        this.itemData = itemData;
        if (context == null) {
            throw (new RuntimeException("context can not be empty"));
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Bottom rows reuse the header layout and holder. Any other type, such as
        // ITEM_TYPE_CONTENT_TITLE, gets null, but getItemViewType never asks for it because it
        // only returns header, content or bottom.
        if (viewType == ITEM_TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.quote_index_recycle_header, parent, false));
        } else if (viewType == ITEM_TYPE_CONTENT) {
            return new RecycleHolder(inflater.inflate(R.layout.quote_index_recycle_item_layout, parent, false));
        } else if (viewType == ITEM_TYPE_BOTTOM) {
            return new HeaderViewHolder(inflater.inflate(R.layout.quote_index_recycle_header, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecycleHolder) {
            // The adapter position minus the header count gives the list index, so with one
            // header, position 3 reads element 2.
            itemData.get(position - mHeaderCount);
            RecycleHolder recycleHolder = (RecycleHolder) holder;
            // Every content row gets the same fixed title text.
            recycleHolder.tvTitle.setText("国内指数");
            recycleHolder.llTitleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // A fresh three-column vertical grid manager is attached on each bind, replacing any
            // manager set earlier on a recycled row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recycleHolder.rvItem.setLayoutManager(gridLayoutManager);
        }

    }

    @Override
    public int getItemCount() {
        // For example, one header, four elements and one bottom give six positions: 0 is the
        // header, 1 to 4 are content and 5 is the bottom.
        return mHeaderCount + getContentItemCount() + mBottomCount;

    }

    public int getContentItemCount() {
        // A null list counts as zero content rows instead of failing.
        return itemData == null ? 0 : itemData.size();
    }

    class RecycleHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        RecyclerView rvItem;
        LinearLayout llTitleContainer;

        public RecycleHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            rvItem = (RecyclerView) itemView.findViewById(R.id.rvItem);
            llTitleContainer = (LinearLayout) itemView.findViewById(R.id.rv_item_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout moreLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 判断当前item是否为表头
     */
    public boolean isHeaderView(int position) {
        // A header count of 0 short-circuits to false, so then no position is a header.
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    /**
     * 判断当前item是否为底部
     */
    public boolean isBottomView(int position) {
        // True for every position at or past the end of the content range, as long as bottoms
        // exist.
        return mBottomCount != 0 && position >= (mHeaderCount + getContentItemCount());
    }

    /**
     * 处理如果数据为空的情况
     */
    public boolean isEmpty() {
        // True for a null list or an empty one.
        return itemData == null || itemData.isEmpty() || itemData.size() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Header is checked first, then bottom, so a position is classed only once even when both
        // counts are set.
        int dataItemCount = getContentItemCount();
        if (mHeaderCount != 0 && position < mHeaderCount) {
            return ITEM_TYPE_HEADER;
        } else if (mBottomCount != 0 && position >= (dataItemCount + mHeaderCount)) {
            return ITEM_TYPE_BOTTOM;
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }
}
