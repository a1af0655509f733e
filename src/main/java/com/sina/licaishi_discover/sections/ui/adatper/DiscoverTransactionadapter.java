/*
 * Renders a feed limited to two kinds of MDiscoverItemModel entries: "plan" items, shown with
 * DiscoverPlanViewHolder, and "transaction" items, shown with DiscoverSellViewHolder on the trade
 * layout. Any other type maps to view type 0, gets the common-header holder, and is left as
 * inflated by onBindViewHolder. The ask and view state updaters use the same JSON round trip as in
 * DiscoverMomentIntermediary, rewriting matching items as paid and refreshing their rows.
 */
package com.sina.licaishi_discover.sections.ui.adatper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseIntermediary;
import com.google.gson.reflect.TypeToken;
import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.model.DiscoverTransactionModel;
import com.sina.fennenix_discover.model.MDiscoverItemModel;
import com.sina.licaishi_discover.sections.ui.viewhodler.DiscoverBaseViewHolder;
import com.sina.licaishi_discover.sections.ui.viewhodler.DiscoverPlanViewHolder;
import com.sina.licaishi_discover.sections.ui.viewhodler.DiscoverSellViewHolder;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.json.JsonUtil;

/**
 * @describe 交易适配器
 */
public class DiscoverTransactionadapter extends BaseIntermediary<MDiscoverItemModel> {

    /**
     * Ids 20 and 21 for plan and transaction rows. Both differ from 0, the fallback for null
     * items, null types and all other types.
     */
    private static final int DISCOVER_PLAN = 20;
    private static final int DISCOVER_TRANS = 21;
    private Context context;

    public DiscoverTransactionadapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public MDiscoverItemModel getItem(int position) {
        // There is no range check, so a position outside mDatas throws IndexOutOfBoundsException,
        // and a null entry is returned as is.
        return mDatas.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        MDiscoverItemModel item = getItem(position);
        if (item == null || item.type == null) return 0;
        switch (item.type) {
            case "plan":
                return DISCOVER_PLAN;
            case "transaction":
                return DISCOVER_TRANS;
        }
        return 0;
    }

    /**
     * Only "ask" items are touched, although getItemViewType gives them the fallback type. Their
     * data is re-parsed through JSON into MAskModel, is_paid is set to "2.2", and
     * notifyItemChanged(i) asks the adapter to rebind that row.
     */
    public void setAskStates(String q_id) {
        for (int i = 0; i < mDatas.size(); i++) {
            MDiscoverItemModel mDiscoverItemModel = mDatas.get(i);
            if ("ask".equals(mDiscoverItemModel.type)) {
                MAskModel mAskModel = JsonUtil.fromJson(JsonUtil.toJson2(mDiscoverItemModel.data), new TypeToken<MAskModel>() {
                }.getType());
                // A parsed question without a q_id throws NullPointerException here.
                if (mAskModel.getQ_id().equals(q_id)) {
                    mAskModel.is_paid = "2.2";
                    mDiscoverItemModel.data = mAskModel;
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Mirrors setAskStates for "view" items, matched by v_id.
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
        switch (viewType) {
            case DISCOVER_TRANS:
                // Transaction rows use the shared trade layout, but with DiscoverSellViewHolder.
                return new DiscoverSellViewHolder(mInflater.inflate(R.layout.lcs_discover_home_item_trade, parent, false), getContext());
            case DISCOVER_PLAN:
                return new DiscoverPlanViewHolder(mInflater.inflate(R.layout.lcs_discover_home_item_plan, parent, false), getContext());
        }
        return new DiscoverBaseViewHolder(mInflater.inflate(R.layout.lcs_discover_home_item_common_head, parent, false), getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts data to MPlanerModel or DiscoverTransactionModel according to the type, so data of
        // another class throws ClassCastException.
        switch (getItemViewType(position)) {
            case DISCOVER_PLAN:
                ((DiscoverPlanViewHolder) holder).rendView((MPlanerModel) getItem(position).data);
                break;
            case DISCOVER_TRANS:
                ((DiscoverSellViewHolder) holder).rendView((DiscoverTransactionModel) getItem(position).data);
                break;
        }
    }

}
