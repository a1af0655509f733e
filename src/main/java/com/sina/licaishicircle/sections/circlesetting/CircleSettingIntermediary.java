/*
 * Supplies the circle settings RecyclerView with a fixed list of rows, every one bound to the same
 * CircleSettingWrapperModel. refreshData stores the model and asks the adapter to redraw, and
 * until then getItemCount is zero. getItemViewType maps positions to the type constants below,
 * shifting them by one for admin users so the planner row drops out. getViewHolder then turns each
 * type into its holder, falling back to a divider row.
 */
package com.sina.licaishicircle.sections.circlesetting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseIntermediary;
import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.sections.circlesetting.viewholder.CircleSettingIntroduceViewHolder;
import com.sina.licaishicircle.sections.circlesetting.viewholder.CircleSettingJoinViewHolder;
import com.sina.licaishicircle.sections.circlesetting.viewholder.CircleSettingNoticeViewHolder;
import com.sina.licaishicircle.sections.circlesetting.viewholder.CircleSettingPlannerViewHolder;
import com.sina.licaishicircle.sections.circlesetting.viewholder.CircleSettingQRViewHolder;
import com.sina.licaishicircle.sections.circlesetting.viewholder.CircleSettingShareViewHolder;
import com.sina.licaishicircle.sections.circlesetting.viewholder.CircleSettingTopShowViewHolder;

class CircleSettingIntermediary extends BaseIntermediary<CircleSettingWrapperModel> {
    /**
     * The type constants double as row order: non-admins see types 0 to 8 in this order, and
     * admins see 1 to 8.
     */
    private final int CIRCLE_SETTING_ITEM_TYPE_PLANNER = 0;
    private final int CIRCLE_SETTING_ITEM_TYPE_NOTICE = 1;
    private final int CIRCLE_SETTING_ITEM_TYPE_Divider1 = 2;//分隔线
    private final int CIRCLE_SETTING_ITEM_TYPE_TOP_SHOW = 3;
    private final int CIRCLE_SETTING_ITEM_TYPE_Divider2 = 4;//分隔线
    private final int CIRCLE_SETTING_ITEM_TYPE_SHARE = 5;
    private final int CIRCLE_SETTING_ITEM_TYPE_QR = 6;
    private final int CIRCLE_SETTING_ITEM_TYPE_INTRODUCE = 7;
    private final int CIRCLE_SETTING_ITEM_TYPE_JOIN = 8;
    /**
     * This is the row count for non-admins; getItemCount subtracts one for admins.
     */
    private final int CIRCLE_SETTING_ITEM_COUNT = 9;

    private CircleSettingWrapperModel mWrapperModel;

    CircleSettingIntermediary(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        try {
            // Types 2 and 4, and any value outside the listed cases, land in default and get a
            // plain divider row.
            switch (viewType) {
                case CIRCLE_SETTING_ITEM_TYPE_PLANNER:
                    viewHolder = new CircleSettingPlannerViewHolder(mContext, R.layout.lcs_circle_item_setting_planner, parent);
                    break;
                case CIRCLE_SETTING_ITEM_TYPE_NOTICE:
                    viewHolder = new CircleSettingNoticeViewHolder(mContext, R.layout.lcs_circle_item_setting_notice, parent);
                    break;
                case CIRCLE_SETTING_ITEM_TYPE_TOP_SHOW:
                    viewHolder = new CircleSettingTopShowViewHolder(mContext, R.layout.lcs_circle_item_setting_switch, parent);
                    break;
                case CIRCLE_SETTING_ITEM_TYPE_SHARE:
                    viewHolder = new CircleSettingShareViewHolder(mContext, R.layout.lcs_circle_item_setting_share, parent);
                    break;
                case CIRCLE_SETTING_ITEM_TYPE_QR:
                    // The QR row reuses the share row's layout; only the holder class differs.
                    viewHolder = new CircleSettingQRViewHolder(mContext, R.layout.lcs_circle_item_setting_share, parent);
                    break;
                case CIRCLE_SETTING_ITEM_TYPE_INTRODUCE:
                    viewHolder = new CircleSettingIntroduceViewHolder(mContext, R.layout.lcs_circle_item_setting_introduce, parent);
                    break;
                case CIRCLE_SETTING_ITEM_TYPE_JOIN:
                    viewHolder = new CircleSettingJoinViewHolder(mContext, R.layout.lcs_circle_item_setting_join, parent);
                    break;
                default:
                    //分隔线的处理
                    viewHolder = new BaseViewHolder.EmptyViewHolder(mContext, R.layout.lcs_library_item_divider, parent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            //分隔线的处理
            viewHolder = new BaseViewHolder.EmptyViewHolder(mContext, R.layout.lcs_library_item_divider, parent);
        }
        return viewHolder;
    }

    /**
     * Replaces the shared model and redraws every row; if no adapter is attached yet, only the
     * model is stored.
     */
    void refreshData(CircleSettingWrapperModel wrapperModel) {
        this.mWrapperModel = wrapperModel;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public CircleSettingWrapperModel getWrapperModel() {
        return mWrapperModel;
    }

    @Override
    public int getItemViewType(int position) {
        // Example for an admin: getItemCount is 8, so position 0 gives type 0 + 1 = 1 (notice) and
        // position 7 gives 8 (join). A non-admin's position 0 stays 0 (planner). The modulo keeps
        // the type within the row count.
        int type = position % getItemCount();
        boolean adminUser = CircleUtils.isAdminUser(getContext());
        int result;
        if (adminUser) {
            result = type + 1;
        } else {
            result = type;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder receives the whole wrapper and reads its own fields. Nothing is bound while
        // the model is null, and a render exception is printed rather than thrown, so the other
        // rows still bind.
        try {
            if (mWrapperModel != null && holder instanceof BaseViewHolder) {
                ((BaseViewHolder) holder).renderData(mWrapperModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null model gives 0; otherwise the count is 9 rows for a non-admin or 8 for an admin,
        // matching the shift in getItemViewType.
        int result;
        if (mWrapperModel == null) {
            result = 0;
        } else {
            result = CIRCLE_SETTING_ITEM_COUNT;
        }
        if (mWrapperModel != null && CircleUtils.isAdminUser(getContext())) {
            result = result - 1;
        }
        return result;
    }
}
