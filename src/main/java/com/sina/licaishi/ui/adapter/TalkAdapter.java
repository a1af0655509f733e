/*
 * Feeds a talk list that has list header/footer views and also sticky section headers. Row content
 * and section ids come from the TalkIntermediary passed in. The sticky-header code groups
 * positions through getHeaderId, inflates item_talk_group through onCreateHeaderViewHolder, and
 * labels each section through onBindHeaderViewHolder.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uilib.StickHeaderRecyclerView.StickyHeaderAdapter;
import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.intermediary.TalkIntermediary;

public class TalkAdapter extends RecyclerViewHeaderFooterAdapter implements StickyHeaderAdapter<TalkAdapter.HeaderHolder> {

    private TalkIntermediary mIntermediary;
    private LayoutInflater mInflater;

    public TalkAdapter(Context context, RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary iRecyclerViewIntermediary) {
        super(layoutManager, iRecyclerViewIntermediary);
        // The intermediary must really be a TalkIntermediary, or this cast throws
        // ClassCastException.
        mIntermediary = (TalkIntermediary) iRecyclerViewIntermediary;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getHeaderSize() {
        // Gives the sticky-header interface the base adapter's count of header views, so both work
        // from the same offset.
        return getHeadersSize();
    }

    @Override
    public long getHeaderId(int position) {
        // Positions with equal ids share one sticky header, so the intermediary decides where
        // sections start.
        return mIntermediary.getHeaderId(position);
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_talk_group, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // Only the position equal to the header-view count gets the "hot" label and background.
        // With one header view, position 1 is hot, and every other section is labelled newest.
        if (position == getHeaderSize()){
            viewholder.tv_talk_group.setText(R.string.talk_hot);
            viewholder.tv_talk_group.setBackgroundResource(R.drawable.talk_hot_bg);
        } else{
            viewholder.tv_talk_group.setText(R.string.talk_newest);
            viewholder.tv_talk_group.setBackgroundResource(R.drawable.talk_newest_bg);
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {

        public TextView tv_talk_group;
        public HeaderHolder(View itemView) {
            super(itemView);
            tv_talk_group = (TextView) itemView.findViewById(R.id.tv_talk_group);
        }
    }
}
