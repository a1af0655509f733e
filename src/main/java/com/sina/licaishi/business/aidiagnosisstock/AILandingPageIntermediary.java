/*
 * Supplies rows and view holders to the landing page's RecyclerView adapter. Each row is a map
 * whose "type" entry picks one of five holders: getItemViewType parses that entry, getViewHolder
 * inflates the matching layout, and onBindViewHolder passes the row's "object" to the holder. The
 * list is shared with the fragment, which edits its beans in place and then calls refreshItemData.
 * setAdapter must be called before either refresh method.
 */
package com.sina.licaishi.business.aidiagnosisstock;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.sina.licaishi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AILandingPageIntermediary implements IRecyclerViewIntermediary {

    private Context context;
    private List<Map<String,Object>> list;
    private FragmentManager childFragmentManager;
    private final int TYPE_OPTION_HEADER=0;
    private final int TYPE_OPTION=1;
    private final int TYPE_HOT_HEADER=2;
    private final int TYPE_HOT=3;
    private final int TYPE_BOTTOM = 4;
    private RecyclerView.Adapter adapter;

    /**
     * Keeps the caller's list itself, so in-place edits by the fragment appear when a row is
     * rebound.
     */
    public AILandingPageIntermediary(FragmentManager fragmentManager, Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
        this.childFragmentManager = fragmentManager;
    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Map<String,Object> getItem(int position) {
        return list.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object object = list.get(position).get("object");
        switch (getItemViewType(position)) {
            case TYPE_OPTION_HEADER:

                ((OptionHeaderHolder) holder).rendView(object,position);
                break;

            // The look-ahead at position+1 stays in range for lists built by the fragment: a user
            // row is always followed by another user row or the type 2 header, and a hot row by
            // another hot row or the type 4 footer.
            case TYPE_OPTION:

                ((OptionHolder) holder).rendView(object,position,getItemViewType(position+1)==TYPE_HOT_HEADER);//判断是否是最后一个item，如果不是则第一个分割线显示，如果是，则隐藏
                break;
            case TYPE_HOT_HEADER:
                ((HotHeaderHolder) holder).rendView(object,position);
                break;
            case TYPE_HOT:
                ((HotHolder) holder).rendView(object,position,getItemViewType(position+1)==TYPE_BOTTOM);//判断是否是最后一个item，如果不是则第一个分割线显示，如果是，则隐藏
                break;
            case TYPE_BOTTOM:

                ((BottomHolder) holder).rendView(object,position);
                break;

        }

    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // An unknown viewType leaves the holder null.
        RecyclerView.ViewHolder holder=null;
        View rootView;
        switch (viewType){
            case TYPE_OPTION_HEADER:
                rootView = LayoutInflater.from(context).inflate(R.layout.land_page_my_option_header, parent, false);
                // The context is cast to Activity, so lists with a type 0 row need an Activity
                // context.
                holder = new OptionHeaderHolder((Activity) context, rootView);
                break;

            case TYPE_OPTION:
                rootView = LayoutInflater.from(context).inflate(R.layout.item_option, parent, false);
                holder=new OptionHolder(childFragmentManager,context,rootView);
                break;
            case TYPE_HOT_HEADER:
                rootView = LayoutInflater.from(context).inflate(R.layout.land_page_recommend_header, parent, false);
                holder=new HotHeaderHolder(context,rootView);
                break;

            case TYPE_HOT:
                rootView = LayoutInflater.from(context).inflate(R.layout.item_recommend, parent, false);
                holder=new HotHolder(childFragmentManager,context,rootView);
                break;

            case TYPE_BOTTOM:
                rootView = LayoutInflater.from(context).inflate(R.layout.footer, parent, false);
                holder=new BottomHolder(context,rootView);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // The type may be any object whose toString gives an integer. Unknown integers fall back
        // to the bottom type; a missing type or non-numeric text throws.
        switch (Integer.parseInt(list.get(position).get("type").toString())){
            case TYPE_OPTION_HEADER:
                type=TYPE_OPTION_HEADER;
                break;
            case TYPE_OPTION:
                type=TYPE_OPTION;
                break;

            case TYPE_HOT_HEADER:
                type=TYPE_HOT_HEADER;
                break;

            case TYPE_HOT:
                type=TYPE_HOT;
                break;

            case TYPE_BOTTOM:
                type=TYPE_BOTTOM;
                break;
            default:
                type = TYPE_BOTTOM;
                break;
        }
        return type;

    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter ;
    }

    /**
     * When both lists exist it appends the new rows, clearing the old ones first if isClear is
     * set. With no current list it takes the given one, and a null argument leaves the rows as
     * they are. In every case notifyDataSetChanged redraws the whole list.
     */
    public void refreshData(List<Map<String, Object>> list, boolean isClear) {
        if (this.list != null && list != null) {
            if (isClear) {
                this.list.clear();
            }
            this.list.addAll(list);
        } else if (list != null) {
            this.list = list;
        } else {
            list = new ArrayList<>();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebinds a single row after its bean has been changed in place.
     */
    public void refreshItemData(int position) {
        adapter.notifyItemChanged(position);
    }
}
