/*
 * Supplies RecyclerView view holders for bank-entry items through the BaseIntermediary adapter
 * hooks. getViewHolder inflates item_bank_entry without attaching it to the parent. It then wraps
 * the view in a holder that keeps references to the root view, the icon and the title, so binding
 * does not need to search for them again.
 */
package com.sina.licaishi.ui.view.find;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishi.R;

public class BankEntryViewIntermediary extends BaseIntermediary<Object> {
    private Context context;
    private LayoutInflater mInflater;

    public BankEntryViewIntermediary(Context context) {
        super(context);
        this.context = context;
        // The inflater is created once from the constructor's context and reused for every holder.
        mInflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds item views to the parent itself.
        return new BankEntryViewHolder(mInflater.inflate(R.layout.item_bank_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Keeps references to the root, icon and title views of one inflated item.
     */
    class BankEntryViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iv_icon;
        public TextView tv_title;


        public BankEntryViewHolder(View v) {
            super(v);
            this.rootView = v;
            this.iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
            // This id comes from the richstore library's R class, while the icon id comes from the
            // app's R.
            this.tv_title = (TextView) v.findViewById(com.sina.lcs.richstore.R.id.tv_title);
        }
    }
}
