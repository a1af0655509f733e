/*
 * Supplies article rows to the fragment's header/footer adapter. It inflates each row from
 * listitem_silk_layout into a SilkArticleViewHolder and binds it from mDatas, which is replaced or
 * extended through refreshData and addData.
 */
package com.sina.licaishi_tips_lib.ui.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishi_tips_lib.R;
import com.sina.licaishi_tips_lib.model.SilkInfoModle;
import com.sina.licaishi_tips_lib.ui.viewholder.SilkArticleViewHolder;

public class SilkInfoListIntermediary extends BaseIntermediary<SilkInfoModle> {

    private Context mContext;

    public SilkInfoListIntermediary(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new SilkArticleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_silk_layout, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SilkArticleViewHolder articleHolder = (SilkArticleViewHolder) holder;
        // renderView's second argument is false only for the item at the last index of mDatas and
        // true for every other item. With a single item, that item gets false.
        if (position == mDatas.size() - 1) {
            articleHolder.renderView(mDatas.get(position), false);
        } else {
            articleHolder.renderView(mDatas.get(position), true);
        }

    }
}
