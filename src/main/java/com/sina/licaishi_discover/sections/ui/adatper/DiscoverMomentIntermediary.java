/*
 * Renders the mixed discover feed, where each MDiscoverItemModel carries a type string and an
 * untyped data payload. getItemViewType maps the type to a view-type id, getViewHolder picks a
 * layout and holder for that id, and onBindViewHolder casts data to the model class for that id
 * before rendering. The tag given at construction chooses which of two holders shows "view" items.
 * setAskStates and setViewStates mark a matching question or view as paid in place and refresh
 * only that row.
 */
package com.sina.licaishi_discover.sections.ui.adatper;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseIntermediary;
import com.google.gson.reflect.TypeToken;
import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.model.DiscoverTransactionModel;
import com.sina.fennenix_discover.model.MDiscoverItemModel;
import com.sina.licaishi_discover.sections.ui.viewhodler.DiscoverAdViewHolder;
import com.sina.licaishi_discover.sections.ui.viewhodler.DiscoverAskViewHolder;
import com.sina.licaishi_discover.sections.ui.viewhodler.DiscoverBaseViewHolder;
import com.sina.licaishi_discover.sections.ui.viewhodler.DiscoverPlanViewHolder;
import com.sina.licaishi_discover.sections.ui.viewhodler.DiscoverTradeViewHolder;
import com.sina.licaishi_discover.sections.ui.viewhodler.DiscoverViewViewHolder;
import com.sina.licaishi_discover.sections.ui.viewhodler.DiscoverViewViewHolder2;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.pelrezo.framework.json.JsonUtil;

public class DiscoverMomentIntermediary extends BaseIntermediary<MDiscoverItemModel> {
    /**
     * View-type ids. 0x14 and 0x15 are 20 and 21, so all five ids differ, and none equals 0, which
     * getItemViewType returns for a null item, a null type or an unknown type.
     */
    private static final int DISCOVER_VIEW = 17;
    private static final int DISCOVER_ASK = 18;
    private static final int DISCOVER_AD = 19;
    private static final int DISCOVER_PLAN = 0x14;
    private static final int DISCOVER_TRANS = 0x15;
    private Context context;
    /**
     * Chooses the holder for "view" items: 1 selects DiscoverViewViewHolder and 2 selects
     * DiscoverViewViewHolder2.
     */
    private int tag;

    public DiscoverMomentIntermediary(Context context, int tag) {
        super(context);
        this.context = context;
        this.tag = tag;
    }


    @Override
    public MDiscoverItemModel getItem(int position) {
        // There is no range or null guard here, so a position outside mDatas throws
        // IndexOutOfBoundsException.
        return mDatas.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        MDiscoverItemModel item = getItem(position);
        if (item == null || item.type == null) return 0;
        switch (item.type) {
            case "view":
                return DISCOVER_VIEW;
            case "ask":
                return DISCOVER_ASK;
            case "plan":
                return DISCOVER_PLAN;
            case "ad":
                return DISCOVER_AD;
            case "transaction":
                return DISCOVER_TRANS;
        }
        return 0;
    }


    /**
     * Each ask item's data is turned into JSON and parsed back as an MAskModel, so any data shape
     * that Gson can map to MAskModel is read the same way. The parsed copy, with is_paid set to
     * "2.2", replaces data, and notifyItemChanged(i) rebinds just that row. Every matching entry
     * is updated, not only the first.
     */
    public void setAskStates(String q_id) {
        for (int i = 0; i < mDatas.size(); i++) {
            MDiscoverItemModel mDiscoverItemModel = mDatas.get(i);
            if ("ask".equals(mDiscoverItemModel.type)) {
                MAskModel mAskModel = JsonUtil.fromJson(JsonUtil.toJson2(mDiscoverItemModel.data), new TypeToken<MAskModel>() {
                }.getType());
                // A parsed question without a q_id makes this call throw NullPointerException,
                // while a null argument simply matches nothing.
                if (mAskModel.getQ_id().equals(q_id)) {
                    mAskModel.is_paid = "2.2";
                    mDiscoverItemModel.data = mAskModel;
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Same JSON round trip as setAskStates, applied to "view" items keyed by v_id.
     */
    public void setViewStates(String v_id) {
        for (int i = 0; i < mDatas.size(); i++) {
            MDiscoverItemModel mDiscoverItemModel = mDatas.get(i);
            if ("view".equals(mDiscoverItemModel.type)) {
                MViewModel mViewModel = JsonUtil.fromJson(JsonUtil.toJson2(mDiscoverItemModel.data), new TypeToken<MViewModel>() {
                }.getType());
                if (mViewModel.getV_id().equals(v_id)) {
                    mViewModel.is_paid = "2.2";
                    mDiscoverItemModel.data = mViewModel;
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType. 0, or any id not listed, falls through to the
        // common-header holder at the end.
        switch (viewType) {
            case DISCOVER_VIEW:
                if (tag == 1) {
                    // The holder receives getContext() cast to Activity, so this intermediary must
                    // be built with an Activity context, and the same holds for ask rows.
                    return new DiscoverViewViewHolder(mInflater.inflate(R.layout.lcs_discover_home_item_view, parent, false), getContext(), (Activity) getContext());
                } else if (tag == 2) {
                    return new DiscoverViewViewHolder2(mInflater.inflate(R.layout.lcs_discover_home_item_view, parent, false), getContext(), (Activity) getContext());
                }
                // tag 为其他值时落入广告类型
            case DISCOVER_AD:
                return new DiscoverAdViewHolder(mInflater.inflate(R.layout.lcs_discover_home_item_ad, parent, false), getContext());
            case DISCOVER_ASK:
                return new DiscoverAskViewHolder(mInflater.inflate(R.layout.lcs_discover_home_item_ask, parent, false), getContext(), (Activity) getContext());
            case DISCOVER_PLAN:
                return new DiscoverPlanViewHolder(mInflater.inflate(R.layout.lcs_discover_home_item_plan, parent, false), getContext());
            case DISCOVER_TRANS:
                return new DiscoverTradeViewHolder(mInflater.inflate(R.layout.lcs_discover_home_item_trade, parent, false), getContext());
        }
        return new DiscoverBaseViewHolder(mInflater.inflate(R.layout.lcs_discover_home_item_common_head, parent, false), getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast assumes data already holds the model class for its type, and a
        // ClassCastException follows otherwise. Rows that map to 0 get no bind call.
        switch (getItemViewType(position)) {
            case DISCOVER_VIEW:
                if (tag == 1) {
                    ((DiscoverViewViewHolder) holder).rendView((MViewModel) getItem(position).data, getItem(position).source + "", getItem(position).other_info + "");
                } else if (tag == 2) {
                    ((DiscoverViewViewHolder2) holder).rendView((MViewModel) getItem(position).data, getItem(position).source + "", getItem(position).other_info + "");
                }
                break;

            case DISCOVER_ASK:
                ((DiscoverAskViewHolder) holder).rendView((MAskModel) getItem(position).data, getItem(position).source + "", getItem(position).other_info + "");
                break;
            case DISCOVER_PLAN:
                ((DiscoverPlanViewHolder) holder).rendView((MPlanerModel) getItem(position).data);
                break;
            case DISCOVER_TRANS:
                ((DiscoverTradeViewHolder) holder).rendView((DiscoverTransactionModel) getItem(position).data);
                break;
            case DISCOVER_AD:
                ((DiscoverAdViewHolder) holder).rendView((TalkTopModel) getItem(position).data);
                break;
        }
    }
}
