/*
 * Renders a mixed list of RichStoreModel entries in a RecyclerView, with one row layout per entry
 * kind. getItemViewType reads each entry's type string and maps it to an int code, getViewHolder
 * inflates the matching layout and holder for that code, and onBindViewHolder casts the entry's
 * content to the model that kind expects and hands it to the holder. All three methods read the
 * entry list mDatas inherited from BaseIntermediary, so each entry's type string and content class
 * must agree.
 */
package com.sina.lcs.richstore.ui.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.lcs.richstore.R;
import com.sina.lcs.richstore.holder.RichCardHolder;
import com.sina.lcs.richstore.holder.RichGodeHolder;
import com.sina.lcs.richstore.holder.RichListHolder;
import com.sina.lcs.richstore.holder.RichPageHolder;
import com.sina.lcs.richstore.model.LeftAndRightModel;
import com.sina.lcs.richstore.model.RichCardModel;
import com.sina.lcs.richstore.model.RichGodeEggsModel;
import com.sina.lcs.richstore.model.RichPageModel;
import com.sina.lcs.richstore.model.RichStoreModel;
import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;

public class RichStoreAdapter extends BaseIntermediary<RichStoreModel> {
    /**
     * View type codes returned by getItemViewType and switched on in getViewHolder and
     * onBindViewHolder; each matches the entry type string of the same name, compared ignoring
     * case.
     */
    private static final int TYPE_RICH_GODE = 0;
    private static final int TYPE_RICH_CARD = 1;
    private static final int TYPE_RICH_LIST_TITLE = 2;
    private static final int TYPE_RICH_LIST = 3;
    private static final int TYPE_RICH_PAGE_TITLE = 4;
    private static final int TYPE_RICH_PAGE = 5;

    private Context mcontext;
    private RecyclerView root_recyclerview;
    private LayoutInflater inflater;
    private RichGodeHolder.LookGiftListener lookGiftListener;

    /**
     * The gift listener is stored here and attached to each RichGodeHolder on every bind, not once
     * when the holder is created.
     */
    public RichStoreAdapter(Context mcontext, RecyclerView recyclerView, RichGodeHolder.LookGiftListener lookGiftListener) {
        super(mcontext);
        this.mcontext = mcontext;
        this.root_recyclerview = recyclerView;
        this.lookGiftListener = lookGiftListener;
        inflater = LayoutInflater.from(mcontext);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Any code without a branch, including the -1 that getItemViewType returns for
        // out-of-range positions, yields a null holder.
        if (viewType == TYPE_RICH_GODE) {
            return new RichGodeHolder(inflater.inflate(R.layout.lcs_rich_gode_holder, parent, false), mcontext);
        } else if (viewType == TYPE_RICH_CARD) {
            return new RichCardHolder(inflater.inflate(R.layout.lcs_rich_card_holder, parent, false), mcontext);
        } else if (viewType == TYPE_RICH_LIST) {
            return new RichListHolder(inflater.inflate(R.layout.lcs_rich_list_holder, parent, false), mcontext);
        } else if (viewType == TYPE_RICH_LIST_TITLE) {
            // The two title rows use fixed layouts and receive no data in onBindViewHolder.
            return new RichListTitleHolder(inflater.inflate(R.layout.lcs_rich_list_title_holder, parent, false));
        } else if (viewType == TYPE_RICH_PAGE_TITLE) {
            return new RichPageTitleHolder(inflater.inflate(R.layout.lcs_rich_page_title_holder, parent, false));
        } else if (viewType == TYPE_RICH_PAGE) {
            return new RichPageHolder(inflater.inflate(R.layout.lcs_rich_page_holder, parent, false), mcontext);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter position is written to the row view's tag on every bind, so the tag stays
        // current as views are recycled.
        holder.itemView.setTag(position);
        int viewType = getItemViewType(position);
        if (viewType == TYPE_RICH_GODE) {
            RichGodeHolder richGodeHolder = (RichGodeHolder) holder;
            richGodeHolder.setLookGiftListener(lookGiftListener);
            // content is an untyped payload; each cast here assumes the entry's type string
            // matches its content class, otherwise a ClassCastException is thrown.
            richGodeHolder.setData((RichGodeEggsModel) mDatas.get(position).content);
        } else if (viewType == TYPE_RICH_CARD) {
            ((RichCardHolder) holder).setData((RichCardModel) mDatas.get(position).content);
        } else if (viewType == TYPE_RICH_LIST) {
            RichListHolder richListHolder = (RichListHolder) holder;
            LeftAndRightModel data = (LeftAndRightModel) mDatas.get(position).content;
            // Only the last entry of the whole list passes true, e.g. with 10 entries only a list
            // row at position 9, so the holder knows it is the final row.
            if (position == mDatas.size() - 1) {
                richListHolder.setData(data, true);
            } else {
                richListHolder.setData(data, false);
            }
        } else if (viewType == TYPE_RICH_PAGE) {
            RichPageHolder pageHolder = (RichPageHolder) holder;
            RichPageModel data = (RichPageModel) mDatas.get(position).content;
            if (data != null) {
                // When both share and comment info are present, only positions 3 and 4 are bound,
                // with first flag true and false respectively; at any other position this branch
                // does not call setData.
                if (data.shareInfo != null && data.commentInfo != null) {//评论和分享都有数值
                    if (position == 3) {
                        pageHolder.setData((RichPageModel) mDatas.get(position).content, true, false);
                    } else if (position == 4) {
                        pageHolder.setData((RichPageModel) mDatas.get(position).content, false, false);
                    }

                } else if (data.shareInfo != null) {//只有分享数值
                    pageHolder.setData((RichPageModel) mDatas.get(position).content, true, true);

                } else if (data.commentInfo != null) {//只有评论数值
                    pageHolder.setData((RichPageModel) mDatas.get(position).content, false, true);


                }

            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the data size return -1.
        if (position >= mDatas.size()) {
            return -1;
        } else {
            RichStoreModel richStoreModel = mDatas.get(position);
            if ("TYPE_RICH_GODE".equalsIgnoreCase(richStoreModel.type)) {
                return TYPE_RICH_GODE;
            } else if ("TYPE_RICH_CARD".equalsIgnoreCase(richStoreModel.type)) {
                return TYPE_RICH_CARD;
            } else if ("TYPE_RICH_LIST".equalsIgnoreCase(richStoreModel.type)) {
                return TYPE_RICH_LIST;
            } else if ("TYPE_RICH_LIST_TITLE".equalsIgnoreCase(richStoreModel.type)) {
                return TYPE_RICH_LIST_TITLE;
            } else if ("TYPE_RICH_PAGE_TITLE".equalsIgnoreCase(richStoreModel.type)) {
                return TYPE_RICH_PAGE_TITLE;
            } else if ("TYPE_RICH_PAGE".equalsIgnoreCase(richStoreModel.type)) {
                return TYPE_RICH_PAGE;
            } else {
                // Type strings that match none of the six names fall back to the base class's view
                // type.
                return super.getItemViewType(position);
            }
        }
    }

    class RichListTitleHolder extends RecyclerView.ViewHolder {

        public RichListTitleHolder(View itemView) {
            super(itemView);
        }
    }

    class RichPageTitleHolder extends RecyclerView.ViewHolder {

        public RichPageTitleHolder(View itemView) {
            super(itemView);
        }
    }


}
