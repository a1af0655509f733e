/*
 * Turns a mixed list of packages, viewpoints, plans and questions into RecyclerView rows and lets
 * the user select at most one row at a time. getItemViewType maps each item's model class to a
 * type from 1 to 4, and getViewHolder inflates the matching layout. onBindViewHolder fills the
 * typed holder, then applies the shared selection look through PushBaseViewHolder. The selection
 * lives in check_position, and each row container carries a SparseArray tag holding its position
 * and checked flag. onClick reads that tag to toggle the selection, notify the CheckListener and
 * refresh the rows involved, and refreshData clears the selection when new data arrives.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.content.Context;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.constants.Constants;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishicircle.model.MPackageBaseModel;
import com.sina.licaishilibrary.model.MPlanBaseModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MViewBaseModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.TextFormatUtils;

import java.text.DecimalFormat;
import java.util.Collection;

/**
 *  客户推送列表中间件
 */

@NBSInstrumented
public class CustomerPushListIntermediary extends BaseIntermediary<Object> implements View.OnClickListener  {

    /**
     * 当前选中的item位置
     */
    private int check_position = -1;

    private LayoutInflater mInflater;

    /**
     * Key under which a row container's tag stores its adapter position as an Integer.
     */
    public static final int CHECK_POSITION = 1;

    /**
     * Key for the row's checked flag, a Boolean that onClick reads back and inverts.
     */
    public static final int CHECK_STATUS = 2;

    public static final int COUPON_STATUS = 3;

    private Context mContext;

    /**
     * Shared ImageLoader singleton, used only by package rows to load their cover image.
     */
    private  ImageLoader imageLoader;


    /**
     * Optional. When it is null, taps still change the selection but no one is told.
     */
    private CheckListener mCheckListener;


    public CustomerPushListIntermediary(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * 设置选中状态监听器
     */
    public void setCheckListener(CheckListener listener) {
        mCheckListener = listener;
    }

    @Override
    public void refreshData(Collection<?> collection) {
        // Resetting to -1 after new data arrives leaves no row selected, since the old position
        // may now point at a different item.
        super.refreshData(collection);
        check_position = -1;
    }

    @Override

    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {


        // Types follow getItemViewType: 1 package, 2 viewpoint, 3 plan, 4 question. Any other
        // type, including the 0 returned for unrecognised items, yields no holder.
        switch (viewType) {
            case 1:
                CustomerPushPkgHolder PkgHolder = new CustomerPushPkgHolder(mInflater.inflate(R.layout.lcs_circle_item_push_pkg, parent, false));
                return PkgHolder;
            case 2:
                CustomerPushViewpointHolder viewpointHolder = new CustomerPushViewpointHolder(mInflater.inflate(R.layout.lcs_circle_item_push_view, parent, false));
                return viewpointHolder;
            case 3:
                CustomerPushPlanHolder planHolder = new CustomerPushPlanHolder(mInflater.inflate(R.layout.lcs_circle_item_push_plan, parent, false));
                return planHolder;
            case 4:
                CustomerPushAskHolder askHolder = new CustomerPushAskHolder(mInflater.inflate(R.layout.lcs_circle_item_push_ask, parent, false));
                return askHolder;
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The order of the instanceof checks decides the type of an object that matches more than
        // one class. Unrecognised objects get 0.
        Object o = getItem(position);
        if (o instanceof MViewBaseModel) {
            return 2;   //  观点
        } else if (o instanceof MPlanBaseModel) {
            return 3;  //  计划
        } else if (o instanceof MPackageBaseModel) {
            return 1;   //  组合
        } else if (o instanceof MAskModel) {
            return 4;

        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every holder built by getViewHolder extends PushBaseViewHolder, so the selection views
        // can be set without knowing the row type.
        PushBaseViewHolder newHolder = (PushBaseViewHolder) holder;
        int type = getItemViewType(position);
        Object item = getItem(position);
        // A new tag array is made on each bind, so the stored position and flag match the current
        // binding of this recycled view.
        SparseArray<Object> array = new SparseArray<>();
        switch (type) {
            case 1:
                CustomerPushPkgHolder PkgHolder = (CustomerPushPkgHolder) holder;
                PkgHolder.setViewData((MPackageBaseModel) item);
                break;
            case 2:
                CustomerPushViewpointHolder viewpointHolder = (CustomerPushViewpointHolder) holder;
                viewpointHolder.setViewData((MViewBaseModel) item);
                break;
            case 3:
                CustomerPushPlanHolder planHolder = (CustomerPushPlanHolder) holder;
                planHolder.setViewData((MPlanerModel) item);
                break;
            case 4:
                CustomerPushAskHolder askHolder = (CustomerPushAskHolder) holder;
                askHolder.setViewData((MAskModel) item);

                break;
        }
        array.put(CHECK_POSITION, position);
        //设置状态
        if (position == check_position) {
            array.put(CHECK_STATUS, true);
            newHolder.iv_select_status.setVisibility(View.VISIBLE);
            newHolder.fl_container.setBackgroundResource(R.drawable.shape_rectangle_pressed);
        } else {
            array.put(CHECK_STATUS, false);
            newHolder.iv_select_status.setVisibility(View.GONE);
            newHolder.fl_container.setBackgroundResource(R.drawable.shape_rectangle_normal);
        }
        newHolder.fl_container.setTag(array);
        // The adapter itself is the listener; the container's tag tells onClick which row was
        // tapped.
        newHolder.fl_container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Example: with row 2 selected, tapping unchecked row 5 tells the listener true, sets
        // check_position to 5, and refreshes rows 2 and 5. Tapping row 5 again tells the listener
        // false, resets check_position to -1 and refreshes only row 5.
        int oldPosition = check_position;
        // The tag was set in onBindViewHolder, so its position and status reflect this row's most
        // recent bind.
        SparseArray<Object> tag = (SparseArray<Object>) v.getTag();
        int position = (int) tag.get(CHECK_POSITION);
        boolean check_status = (boolean) tag.get(CHECK_STATUS);
        if (mCheckListener != null) {
            // The listener receives the new state, the inverse of the stored flag, before
            // check_position changes.
            mCheckListener.check(getItem(position), !check_status, position);
        }
        if (check_status) {
            check_position = -1;
        } else {
            check_position = position;
            mAdapter.notifyItemChanged(oldPosition);
        }
        mAdapter.notifyItemChanged(position);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 提供选中状态回调
     */
    public interface CheckListener {
        /**
         * 提供可供选中的item
         */
        public void check(Object o, boolean status, int position);

    }

    /**
     * Common base for all four rows. Every item layout must contain fl_container and
     * iv_select_status, which onBindViewHolder uses for the selection look.
     */
    private class PushBaseViewHolder extends RecyclerView.ViewHolder {

        public View fl_container;
        public ImageView iv_select_status;

        public PushBaseViewHolder(View itemView) {
            super(itemView);
            fl_container = itemView.findViewById(R.id.fl_container);
            iv_select_status = (ImageView) itemView.findViewById(R.id.iv_select_status);
        }
    }

    /**
     * 组合viewholder
     */
    private class CustomerPushPkgHolder extends PushBaseViewHolder {

        private ImageView iv_pkg_img;
        private TextView tv_pkg_name;
        private TextView tv_operation_time;
        private TextView tv_position_one;
        private TextView tv_position_two;
        private TextView tv_sub_price;

        public CustomerPushPkgHolder(View itemView) {
            super(itemView);

            iv_pkg_img = (ImageView) itemView.findViewById(R.id.iv_pkg_img);
            tv_pkg_name = (TextView) itemView.findViewById(R.id.tv_pkg_name);
            tv_operation_time = (TextView) itemView.findViewById(R.id.tv_operation_time);
            tv_sub_price = (TextView) itemView.findViewById(R.id.tv_sub_price);
            tv_position_one = (TextView) itemView.findViewById(R.id.tv_position_one);
            tv_position_two = (TextView) itemView.findViewById(R.id.tv_position_two);

        }


        /**
         * Loads the cover by appending model.image to a fixed image-host prefix. The update time
         * is view_time shown as a relative time.
         */
        public void setViewData(MPackageBaseModel model) {

            String img_url = model.image;
            imageLoader.displayImage("http://s3.img-host.example/200/" + img_url, iv_pkg_img, Constants.lcs_circle_options_0c0c0);
            tv_pkg_name.setText(model.title);
            String ptime = model.view_time;
            tv_operation_time.setText("更新时间: " + DateUtils.formatRelativeTime(mContext, ptime));
            // When the app source is 3 or 4, the first figure shows hot_num under the popularity
            // label; otherwise it shows getFollowNum under the follow label. Values are coloured
            // through StringUtils.wrapWithColor and rendered with Html.fromHtml.
            if (ModuleProtocolUtils.getAppSource(mContext) == 3 || ModuleProtocolUtils.getAppSource(mContext) == 4) {
                tv_position_one.setText(Html.fromHtml("人气: " + StringUtils.wrapWithColor("" + model.hot_num, "#333333")));
            } else {
                tv_position_one.setText(Html.fromHtml("关注: " + StringUtils.wrapWithColor("" + model.getFollowNum(), "#333333")));
            }
            tv_position_two.setText(Html.fromHtml("观点: " + StringUtils.wrapWithColor(model.view_num + "条", "#333333")));

        }

    }


    public class CustomerPushViewpointHolder extends PushBaseViewHolder {
        public TextView tv_viewpoint_title;
        public TextView tv_viewpoint_content;
        public TextView tv_package_name;
        public TextView tv_viewpoint_time;
        public ImageView iv_viewpoint_type;
        public Space space;

        public CustomerPushViewpointHolder(View itemView) {
            super(itemView);
            tv_viewpoint_title = (TextView) itemView.findViewById(R.id.tv_viewpoint_title);
            tv_viewpoint_content = (TextView) itemView.findViewById(R.id.tv_viewpoint_content);
            tv_package_name = (TextView) itemView.findViewById(R.id.tv_package_name);
            iv_viewpoint_type = (ImageView) itemView.findViewById(R.id.iv_viewpoint_type);
            tv_viewpoint_time = (TextView) itemView.findViewById(R.id.tv_viewpoint_time);
            space = (Space) itemView.findViewById(R.id.space);
            // The spacer is made visible for every row built by this holder.
            space.setVisibility(View.VISIBLE);
        }

        public void setViewData(MViewBaseModel model) {
            String title = model.title;
            String summary = model.summary;
            String pkg_name = model.pkg_name;
            String type = model.type;
            String p_time = model.p_time;

            tv_viewpoint_title.setText(title);
            tv_package_name.setText(pkg_name);
            // The icon is made visible first so the plain-text branch can hide it again, which
            // also resets a recycled row.
            iv_viewpoint_type.setVisibility(View.VISIBLE);
            int text_type = 0;
            // type must be non-null, since switching on a null String throws NullPointerException.
            // Example: "2" maps to text_type 1, showing the audio icon and the default audio text
            // when summary is empty. "1" shows the plain summary and hides the icon. Any other
            // value maps to -1, which sets neither the content text nor the icon image.
            switch (type) {
                case "1":
                    text_type = 0;
                    break;
                case "2":
                    text_type = 1;
                    break;
                case "3":
                    text_type = 2;
                    break;
                default:
                    text_type = -1;
                    break;
            }
            switch (text_type) {
                case 0:
                    tv_viewpoint_content.setText(summary);
                    iv_viewpoint_type.setVisibility(View.GONE);
                    break;
                case 1:
                    tv_viewpoint_content.setText(TextUtils.isEmpty(summary) ? mContext.getString(R.string.tv_audio_default_text) : summary);
                    iv_viewpoint_type.setImageResource(R.drawable.lcs_icon_view_record);
                    break;
                case 2:
                    tv_viewpoint_content.setText(TextUtils.isEmpty(summary) ? mContext.getString(R.string.tv_video_default_text) : summary);
                    iv_viewpoint_type.setImageResource(R.drawable.lcs_icon_view_video);
                    break;
            }
            // The viewpoint time uses the yesterday-aware relative format, unlike the package
            // row's update time.
            tv_viewpoint_time.setText(DateUtils.formatRelativeTimeWithYesterday(p_time));
        }
    }


    private class CustomerPushAskHolder extends PushBaseViewHolder {
        private TextView tv_ask_content;
        private TextView tv_ask_summary;
        private TextView tv_time;

        public CustomerPushAskHolder(View itemView) {
            super(itemView);
            tv_ask_content = (TextView) itemView.findViewById(R.id.tv_ask_content);
            tv_ask_summary = (TextView) itemView.findViewById(R.id.tv_ask_summary);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }

        /**
         * The summary comes from the nested answer_info and is cleared to empty when there is
         * none, so a recycled row shows no stale text. The time shown is the answer time.
         */
        private void setViewData(MAskModel model) {
            tv_ask_content.setText(model.getContent());
            MAskModel modelAnswer = model.answer_info;
            if (modelAnswer != null) {
                tv_ask_summary.setText(modelAnswer.summary);
            } else {
                tv_ask_summary.setText("");
            }
            tv_time.setText(DateUtils.formatRelativeTimeWithYesterday(model.getAnswer_time()));
        }
    }

    /**
     * 计划viewholder
     */
    private class CustomerPushPlanHolder extends PushBaseViewHolder {

        public TextView tv_plan_title;
        public TextView tv_plan_status;
        public TextView tv_plan_content_one;
        public TextView tv_plan_content_two;
        public TextView tv_plan_run_time;

        public CustomerPushPlanHolder(View itemView) {
            super(itemView);
            tv_plan_title = (TextView) itemView.findViewById(R.id.tv_plan_title);
            tv_plan_status = (TextView) itemView.findViewById(R.id.tv_plan_status);
            tv_plan_content_one = (TextView) itemView.findViewById(R.id.tv_plan_content_one);
            tv_plan_content_two = (TextView) itemView.findViewById(R.id.tv_plan_content_two);
            tv_plan_run_time = (TextView) itemView.findViewById(R.id.tv_plan_run_time);
        }

        public void setViewData(MPlanerModel plan) {
            if (plan != null) {
                String name = plan.getName();//计划名称
                int status = plan.getStatus();
                String startDay = plan.getStart_date();
                String endDAy = plan.getEnd_date();
                // Model ratios are fractions scaled by 100 for percent display. For example,
                // getTarget_ror 0.1234 becomes 12.34 and is shown as "12.34%".
                float target_ratio = plan.getTarget_ror() * 100;//目标收益
                float relative_ratio = plan.getCurr_ror() * 100;//计划收益
                int run_days = plan.getRun_days();

                float current_ratio = plan.getHs300() * 100f;//沪深300

                float history_ratio = plan.getHistory_year_ror() * 100f;

                // The pattern "0.00" always gives two decimals; for example, -3.5 becomes "-3.50".
                final DecimalFormat decimalFormat = new DecimalFormat("0.00");


                tv_plan_title.setText(name);
                tv_plan_run_time.setText(mContext.getString(R.string.tv_run_days, startDay, endDAy));

                // Status selects the badge and the two figures shown. Status 2 shows the target
                // and historical annual return, 3 shows the current return and the HS300 change,
                // and 4 to 7 show the actual return and run days. Among 4 to 7, status 4 uses the
                // purple finished badge and 5 to 7 the grey stopped one. Any other status changes
                // none of these views.
                switch (status) {
                    case 2://The plan hasn't started yet
                        tv_plan_status.setBackgroundResource(R.drawable.tag_yellow_ff9b2f_bg);
                        tv_plan_status.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_going_to_run_yellow)));
                        // The sign picks the red or the green string resource. Zero counts as
                        // non-negative and uses red, the same rule as every ratio below.
                        if (target_ratio >= 0) {
                            tv_plan_content_one.setText(Html.fromHtml(mContext.getString(R.string.tv_target_red, decimalFormat.format(target_ratio) + "%")));
                        } else {
                            tv_plan_content_one.setText(Html.fromHtml(mContext.getString(R.string.tv_target_green, decimalFormat.format(target_ratio) + "%")));
                        }

                        if (history_ratio >= 0) {
                            // The historical return goes through formatFloatToInt rather than the
                            // two-decimal format used elsewhere.
                            tv_plan_content_two.setText(Html.fromHtml(mContext.getString(R.string.tv_history_persent_red, TextFormatUtils.formatFloatToInt(history_ratio) + "%")));
                        } else {
                            tv_plan_content_two.setText(Html.fromHtml(mContext.getString(R.string.tv_history_persent_green, TextFormatUtils.formatFloatToInt(history_ratio) + "%")));
                        }
                        break;
                    case 3://The plan running
                        tv_plan_status.setBackgroundResource(R.drawable.tag_red_light_bg);
                        tv_plan_status.setText(Html.fromHtml(mContext.getString(R.string.msg_plan_running_red)));
                        if (relative_ratio >= 0) {
                            tv_plan_content_one.setText(Html.fromHtml(mContext.getString(R.string.tv_current_red, decimalFormat.format(relative_ratio) + "%")));
                        } else {
                            tv_plan_content_one.setText(Html.fromHtml(mContext.getString(R.string.tv_current_green, decimalFormat.format(relative_ratio) + "%")));
                        }

                        if (current_ratio >= 0) {
                            tv_plan_content_two.setText(Html.fromHtml(mContext.getString(R.string.tv_hs300_red, decimalFormat.format(current_ratio) + "%")));
                        } else {
                            tv_plan_content_two.setText(Html.fromHtml(mContext.getString(R.string.tv_hs300_green, decimalFormat.format(current_ratio) + "%")));
                        }

                        break;
                    case 4://The plan has ended
                    case 5:
                    case 6:
                    case 7:
                        //The plan has ended
                        if (status == 4) {
                            tv_plan_status.setBackgroundResource(R.drawable.tag_purple_bg);
                            tv_plan_status.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_finished_purple)));
                        } else {
                            tv_plan_status.setBackgroundResource(R.drawable.tag_grey_bg);
                            tv_plan_status.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_stop_gray)));
                        }
                        if (relative_ratio >= 0) {
                            tv_plan_content_one.setText(Html.fromHtml(mContext.getString(R.string.tv_real_red, decimalFormat.format(relative_ratio) + "%")));
                        } else {
                            tv_plan_content_one.setText(Html.fromHtml(mContext.getString(R.string.tv_real_green, decimalFormat.format(relative_ratio) + "%")));
                        }

                        tv_plan_content_two.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_run_days, "" + run_days)));
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
