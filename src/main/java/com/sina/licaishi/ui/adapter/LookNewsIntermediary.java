/*
 * Supplies the rows of a RecyclerView news list through the IRecyclerViewIntermediary callbacks
 * for item count, item lookup, holder creation, view type and binding. The items live in mDatas.
 * addData appends to it and refreshData replaces its contents, and both then call
 * notifyDataSetChanged on the adapter stored by setAdapter, so setAdapter has to run before either
 * of them. Each holder owns one ItemClickListener whose position is rewritten on every bind. A
 * click passes that position to the callback set with setHotPointOnItemOnClick, if one is set.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.model.NewsModel;
import com.sina.licaishi.util.LcsUtil;

import java.util.ArrayList;
import java.util.List;

public class LookNewsIntermediary implements IRecyclerViewIntermediary {
    private Context context;
    private List<NewsModel> mDatas;
    private RecyclerView.Adapter adapter;

    public LookNewsIntermediary(Context context) {
        this.context = context;
        mDatas = new ArrayList<>();
    }


    /**
     * A null list is ignored and no refresh is sent. Duplicates are kept, since items are appended
     * as they come.
     */
    public void addData(List<NewsModel> list) {

        if (list != null) {
            mDatas.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Clears and reloads in place rather than swapping the list, so the same mDatas object stays
     * in use; a null list leaves the old contents on screen.
     */
    public void refreshData(List<NewsModel> list) {
        if (list != null) {
            mDatas.clear();
            mDatas.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public NewsModel getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new LookNewsViewHolder(LayoutInflater.from(context).inflate(R.layout.hot_news_item, parent, false));
    }

    /**
     * Always 0, so every row uses the single hot_news_item layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LookNewsViewHolder viewHolder = (LookNewsViewHolder) holder;
        NewsModel newsModel = getItem(position);
        String summary = newsModel.summary;
        // Summaries over 40 characters are cut to their first 40 plus "...", so a 55-character
        // summary shows 43 characters; a null summary is passed to setText unchanged.
        if (newsModel.summary != null && newsModel.summary.length() > 40) {
            summary = summary.substring(0, 40) + "...";
        }
        viewHolder.tv_content.setText(summary);
        viewHolder.tv_title.setText(newsModel.title);
        //本文被转发XX次
        viewHolder.tv_count_read.setText(Html.fromHtml(context.getResources().getString(R.string.about_news_count, "<font color=\"#ff484a\" >" + newsModel.quote_num) + "</font>"));
        // The formatted count text, with quote_num wrapped in a red font tag, is set first, and
        // the closing string is then appended as plain text after it.
        viewHolder.tv_count_read.append(context.getString(R.string.about_news_end));
        viewHolder.tv_time.setText(LcsUtil.formatTimeline(newsModel.c_time));
        //itemview 的点击事件
        viewHolder.itemClickListener.position = position;
        LcsUtil.setURLClickEvent(viewHolder.tv_content, viewHolder.root_layout);
    }

    protected class LookNewsViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title, tv_content, tv_count_read, tv_time;
        public View root_layout;
        public ItemClickListener itemClickListener;

        public LookNewsViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_count_read = (TextView) itemView.findViewById(R.id.tv_count_read);
            root_layout = itemView.findViewById(R.id.root_layout);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            // One listener per holder, reused when the holder is recycled, so onBindViewHolder
            // must keep its position current for clicks to report the right row.
            itemClickListener = new ItemClickListener();
            root_layout.setOnClickListener(itemClickListener);
        }
    }

    private HotNewsOnItemOnClick onItemClick;

    public void setHotPointOnItemOnClick(HotNewsOnItemOnClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface HotNewsOnItemOnClick {
        void onItemClick(int position);

    }

    @NBSInstrumented
    private class ItemClickListener implements View.OnClickListener {
        private int position;

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (onItemClick != null) {
                onItemClick.onItemClick(position);
            }
            NBSEventTraceEngine.onClickEventExit();
        }

    }


    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
}
