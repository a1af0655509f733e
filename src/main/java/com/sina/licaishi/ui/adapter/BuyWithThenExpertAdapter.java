/*
 * Feeds an expandable list in which each group is a titled section described by a TitleAttribute
 * and each child is an MPlanerModel plan card. The group count comes from the title list given at
 * construction, while children come from a map keyed by group position that refreshData replaces
 * as a whole. getChildView colours each card and picks which return figure to show from the plan's
 * status, then stores the model as the tag of three action buttons. onClick reads that tag to open
 * the plan talk screen, the trade dynamic screen with a day offset, or a history dialog.
 */
package com.sina.licaishi.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.BuyWithTheExpertActivity;
import com.sina.licaishi.ui.activity.MsgPlanActivity;
import com.sina.licaishi.ui.activity.TradeDynamicActivity;
import com.sina.licaishi.ui.fragment.PlanMainPlnHisFragement;
import com.sina.licaishilibrary.IndType;
import com.sina.licaishilibrary.model.MPlanStatusModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.pelrezo.framework.AppConfig;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the listener for the three buttons on each child card, while the group "look more" links
 * use the customOnClick passed in instead.
 */
@NBSInstrumented
public class BuyWithThenExpertAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    /**
     * Compared against TitleAttribute.type in getChildView; HOT_RUN_TYPE is also used as the first
     * header's link tag.
     */
    public static final int LATESST_SHELVES_TYPE = 0;
    public static final int HOT_RUN_TYPE = 1;
    private Activity activity;
    private List<TitleAttribute> mTitleAttributes;
    private BuyWithTheExpertActivity.CustomOnClick customOnClick;
    /**
     * Keys must be group positions from 0 to getGroupCount minus 1; a group with no key shows no
     * children.
     */
    private Map<Integer, List<MPlanerModel>> planerModelMap;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public BuyWithThenExpertAdapter(Activity activity,
                                    List<TitleAttribute> mTitleAttributes, BuyWithTheExpertActivity.CustomOnClick customOnClick) {
        this.activity = activity;
        this.mTitleAttributes = mTitleAttributes;
        this.customOnClick = customOnClick;
        this.planerModelMap = new HashMap<>();
    }

    /**
     * A null map is ignored and the current children stay. Otherwise the old entries are cleared
     * first, so any group missing from the new map ends up empty.
     */
    public void refreshData(Map<Integer, List<MPlanerModel>> datas) {
        if (datas != null) {
            planerModelMap.clear();
            planerModelMap.putAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return mTitleAttributes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing key gives 0 rather than failing, which keeps getChild from ever being asked
        // about that group.
        List<MPlanerModel> planerModels = planerModelMap.get(groupPosition);
        if (planerModels != null) {
            return planerModels.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's child list, or null when it has none, not its TitleAttribute.
        return planerModelMap.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Throws if the group has no list; this relies on the list only asking for indices below
        // getChildrenCount.
        return planerModelMap.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.margin_buy_with_expert_item_title, null);
            viewHolder = new GroupViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.right_color = convertView
                    .findViewById(R.id.right_color);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.top_div = convertView.findViewById(R.id.top_div);
            viewHolder.top_line = convertView.findViewById(R.id.top_line);
            viewHolder.tv_look_more = (TextView) convertView.findViewById(R.id.tv_look_more);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The first header gets a white top strip, a visible top line and HOT_RUN_TYPE (1) as its
        // link tag. Every other header gets 2, a grey strip and no line. customOnClick receives
        // the clicked link, so the tag is what separates the two cases.
        if (groupPosition == 0) {
            viewHolder.top_div.setBackgroundColor(activity.getResources().getColor(R.color.white));
            viewHolder.top_line.setVisibility(View.VISIBLE);
            viewHolder.tv_look_more.setTag(HOT_RUN_TYPE);
            viewHolder.tv_look_more.setOnClickListener(customOnClick);
        } else {
            viewHolder.tv_look_more.setTag(2);
            viewHolder.tv_look_more.setOnClickListener(customOnClick);
            viewHolder.top_div.setBackgroundColor(activity.getResources().getColor(R.color.white_f0f0f0));
            viewHolder.top_line.setVisibility(View.GONE);
        }
        // Indexed by group position, so the title list and the map keys must share the same
        // positions.
        TitleAttribute attribute = mTitleAttributes.get(groupPosition);
        viewHolder.title.setText(attribute.title);
        viewHolder.right_color.setBackgroundColor(attribute.res_color);
        convertView.setClickable(false);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.plan_collection_listview_item, null);
            convertView.setTag(viewHolder);
            viewHolder.right_color = convertView
                    .findViewById(R.id.content_parent);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.persent = (TextView) convertView
                    .findViewById(R.id.persent);
            viewHolder.line = convertView.findViewById(R.id.line);
            viewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
            viewHolder.avatar = (ImageView) convertView
                    .findViewById(R.id.avatar);
            viewHolder.tv_ind_name = (TextView) convertView.findViewById(R
                    .id.tv_ind_name);
            viewHolder.tv_talk = convertView.findViewById(R.id
                    .tv_talk);
            viewHolder.tv_past_performance = convertView.findViewById(R.id
                    .tv_past_performance);
            viewHolder.tv_dynamic = convertView.findViewById(R
                    .id.tv_dynamic);
            // The listeners are attached once per inflated card; the tags set later on each bind
            // decide which plan a click acts on.
            viewHolder.tv_dynamic.setOnClickListener(this);
            viewHolder.tv_past_performance.setOnClickListener(this);
            viewHolder.tv_talk.setOnClickListener(this);
            viewHolder.tv_profit = (TextView) convertView.findViewById(R.id.tv_profit);
            viewHolder.iv_plan_status = (ImageView) convertView.findViewById(R.id.iv_plan_status);
            // The top divider inside the card layout is hidden once at inflation and never shown
            // again.
            convertView.findViewById(R.id.top_div).setVisibility(View.GONE);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Hidden on every bind because a recycled card may still show a badge; only status 2 with
        // a matching buy status shows it again.
        viewHolder.iv_plan_status.setVisibility(View.GONE);
        TitleAttribute attribute = mTitleAttributes.get(groupPosition);
        MPlanerModel mPlanerModel = (MPlanerModel) getChild(groupPosition, childPosition);
        // Every branch of the status switch assigns this, so the starting value is never
        // displayed.
        float dispNum = 1.0f;
        switch (attribute.type) {
            case HOT_RUN_TYPE:
                viewHolder.right_color.setBackgroundResource(R.drawable.radus_red_ff6d6d);
                viewHolder.persent.setTextColor(activity.getResources()
                        .getColor(R.color.red_ff6d6d));
                viewHolder.line.setBackgroundColor(activity.getResources()
                        .getColor(R.color.red_ff6d6d));
                break;
            case LATESST_SHELVES_TYPE:
                viewHolder.right_color.setBackgroundResource(R.drawable.radus_yellow_ff9b2f);
                viewHolder.persent.setTextColor(activity.getResources()
                        .getColor(R.color.yellow_ff9b2f));
                viewHolder.line.setBackgroundColor(activity.getResources()
                        .getColor(R.color.yellow_ff9b2f));
                break;
            default:
                break;
        }
        // Statuses -2, 4, 5 and any unlisted value show grey with the current return as the actual
        // gain. Status 2 shows yellow with the target return and may add a buy badge. Statuses 3,
        // 6 and 7 show red with the current return.
        switch (mPlanerModel.getStatus()) {
            case -2:
            case 4:
            case 5:
                viewHolder.right_color
                        .setBackgroundResource(R.drawable.radus_grey);
                viewHolder.persent.setTextColor(activity.getResources()
                        .getColor(R.color.color_lcs_grey));
                viewHolder.line.setBackgroundColor(activity.getResources()
                        .getColor(R.color.color_lcs_grey));
                dispNum = mPlanerModel.getCurr_ror();
                viewHolder.tv_profit.setText(R.string.plan_acturlget);
                break;
            case 2:
                viewHolder.right_color.setBackgroundResource(R.drawable.radus_yellow_ff9b2f);
                viewHolder.persent.setTextColor(activity.getResources()
                        .getColor(R.color.yellow_ff9b2f));
                viewHolder.line.setBackgroundColor(activity.getResources()
                        .getColor(R.color.yellow_ff9b2f));
                dispNum = mPlanerModel.getTarget_ror();
                viewHolder.tv_profit.setText(R.string.plan_aim);
                MPlanStatusModel mMPlanStatusModel = mPlanerModel.getPanic_buy_info();
                if (mMPlanStatusModel != null) {
                    // Buy status 3 or 4 shows one badge and 5 shows another; any other value
                    // leaves the badge hidden from the reset above.
                    if (mMPlanStatusModel.getBuy_status() == 4 || mMPlanStatusModel.getBuy_status() == 3) {
                        viewHolder.iv_plan_status.setImageResource(R.drawable.msg_buy_with_code);
                        viewHolder.iv_plan_status.setVisibility(View.VISIBLE);
                    } else if (mMPlanStatusModel.getBuy_status() == 5) {
                        viewHolder.iv_plan_status.setImageResource(R.drawable.pln_main_full);
                        viewHolder.iv_plan_status.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 3:
            case 6:
            case 7:
                viewHolder.right_color.setBackgroundResource(R.drawable.radus_red_ff6d6d);
                viewHolder.persent.setTextColor(activity.getResources()
                        .getColor(R.color.red_ff6d6d));
                viewHolder.line.setBackgroundColor(activity.getResources()
                        .getColor(R.color.red_ff6d6d));
                dispNum = mPlanerModel.getCurr_ror();
                viewHolder.tv_profit.setText(R.string.planer_cur_profit_tip);
                break;
            default:
                viewHolder.right_color.setBackgroundResource(R.drawable.radus_grey);
                viewHolder.persent.setTextColor(activity.getResources()
                        .getColor(R.color.color_lcs_grey));
                viewHolder.line.setBackgroundColor(activity.getResources()
                        .getColor(R.color.color_lcs_grey));
                dispNum = mPlanerModel.getCurr_ror();
                viewHolder.tv_profit.setText(R.string.plan_acturlget);
                break;
        }
        // Tags are refreshed on every bind so that onClick acts on the card's current plan, not
        // the one it showed before recycling.
        viewHolder.tv_dynamic.setTag(mPlanerModel);
        viewHolder.tv_past_performance.setTag(mPlanerModel);
        viewHolder.tv_talk.setTag(mPlanerModel);
        // getPlanner_info must not be null, since the company name, name and avatar are all read
        // from it.
        viewHolder.desc.setText(mPlanerModel.getPlanner_info()
                .getCompany_name());
        viewHolder.name.setText(mPlanerModel.getPlanner_info()
                .getName());
        viewHolder.title.setText(mPlanerModel.getName());
        DecimalFormat df = new DecimalFormat("0.00");
        // The rate is scaled to a percentage with two decimals: 0.1234 becomes "12.34%", and -0.05
        // becomes "-5.00%".
        viewHolder.persent.setText(df.format(dispNum * 100) + "%");
        viewHolder.tv_ind_name.setText(IndType.getName(mPlanerModel.getInd_id()));
        imageLoader.displayImage(mPlanerModel.getPlanner_info().getImage(),
                viewHolder.avatar, AppConfig.radiu_90_options);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Describes one group: res_color is passed to setBackgroundColor, so it is a colour value, not
     * a resource id. type is matched against the two type constants.
     */
    public static class TitleAttribute {
        public String title;
        public int res_color;
        public int type;
    }

    /**
     * Views of a group header, found once when the header is inflated.
     */
    private static class GroupViewHolder {
        public View right_color;
        public TextView title;
        public View top_div;
        public View top_line;
        public TextView tv_look_more;
    }

    /**
     * Views of a plan card; the three action views are kept as plain View because they only need a
     * click listener and a tag.
     */
    private static class ChildViewHolder {
        public View right_color;
        public TextView title;
        public TextView name;
        public TextView persent;
        public View line;
        public TextView desc;
        public ImageView avatar;
        public TextView tv_ind_name;
        public View tv_talk;
        public View tv_dynamic;
        public View tv_past_performance;
        public TextView tv_profit;
        public ImageView iv_plan_status;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Each case casts the tag set in getChildView, so these views must always be bound
            // before they can be clicked.
            case R.id.tv_talk:
                turn2PlanTalkActivity((MPlanerModel) v.getTag());
                break;

            case R.id.tv_dynamic:
                turn2PlanDynamicActivity((MPlanerModel) v.getTag());
                break;

            case R.id.tv_past_performance:
                showHistory((MPlanerModel) v.getTag());
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    private void turn2PlanTalkActivity(MPlanerModel mPlanerModel) {
        Intent intent = new Intent(activity, MsgPlanActivity.class);
        Bundle bundle = new Bundle();
        // The plan id is sent as a string under "relation_id".
        bundle.putString("relation_id", String.valueOf(mPlanerModel
                .getPln_id()));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    /**
     * Both dates are parsed as yyyy-MM-dd, and the offset is the number of days from now to the
     * start date. For example, a start five days after now gives d_day 5. d_day is sent
     * only when the offset is positive. A ParseException skips d_day, but the screen still opens.
     */
    private void turn2PlanDynamicActivity(MPlanerModel mPlanerModel) {
        // A new formatter is created on each call, and both calendars use the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        Calendar nowCalendar = Calendar.getInstance();
        Intent intent = new Intent(activity, TradeDynamicActivity.class);
        intent.putExtra("pln_id", mPlanerModel
                .getPln_id());
        intent.putExtra("pln_name", mPlanerModel
                .getName());
        intent.putExtra("pln_pic",
                mPlanerModel.getImage());
        try {
            Date dateBegin = simpleDateFormat
                    .parse(mPlanerModel
                            .getStart_date());
            // parse(String) reads only the leading yyyy-MM-dd part and ignores any trailing time
            // text, so both values become midnight of their day.
            Date dateNow = simpleDateFormat
                    .parse(mPlanerModel
                            .getSys_time());
            calendar.setTime(dateBegin);
            nowCalendar.setTime(dateNow);

            // Rounding absorbs a day that is an hour short or long: a 23-hour gap gives 0.958,
            // which rounds to 1.
            int offset = (int) Math.round((calendar.getTimeInMillis()
                    - nowCalendar.getTimeInMillis())
                    / (double) TimeUnit.DAYS.toMillis(1));

            if (offset > 0) {
                intent.putExtra("d_day", offset);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        activity.startActivity(intent);
    }
    /**
     * The activity must be an AppCompatActivity, or the cast below throws. The dialog is built for
     * the plan's planner uid and shown with a translucent, title-less theme under the tag
     * "hisFragement".
     */
    private void showHistory(MPlanerModel mPlanerModel) {
        String mPlanner_UID = mPlanerModel
                .getP_uid();
        PlanMainPlnHisFragement mHistoryFragment = new PlanMainPlnHisFragement(
                mPlanner_UID);
        mHistoryFragment.setStyle(
                android.R.style.Theme_Translucent_NoTitleBar,
                android.R.style.Theme_Translucent_NoTitleBar);
        mHistoryFragment.show(
                ((AppCompatActivity) activity)
                        .getSupportFragmentManager(),
                "hisFragement");
    }

}
