/*
 * Feeds an expandable list with two sections: group 0 lists planners who can be asked a question
 * for a price or for free, and group 1 lists answered questions. Group headers come from the
 * TitleAttribute list, while children come from the datas map keyed by group index, which addData
 * fills and refreshData replaces. Child layouts are picked by group position, and each holder
 * wires its clickable views to this adapter once. The row's model or planner uid is stored as a
 * view tag on every bind, so onClick reads the current data even from recycled views. Clicks lead
 * through login, identification and risk checks to the question screen, or open the planner page
 * or the answer detail.
 */
package com.sina.licaishi.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.util.DialogUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.commonuilib.utils.ViewUtils;
import com.sina.licaishi.R;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.ui.activity.BlinedAskQuestionActivity;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi_library.utils.EvaluateUtils;
import com.sina.licaishilibrary.model.MAbilityIndModel;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MGrageInfoModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the ask buttons and planner-info areas of child rows.
 */
@NBSInstrumented
public class BuyExpertAnswersAdapter extends BaseExpandableListAdapter implements View.OnClickListener{
    /**
     * Header data for each group; its size sets the group count, and position i must line up with
     * key i in datas, since the child layout is chosen from the group position.
     */
    private List<TitleAttribute> mTitleAttributes;
    /**
     * Child lists keyed by group index: key INDEX1 holds MUserModel rows and key INDEX2 holds
     * MAskModel rows, matching the casts in getChildView. With raw List types, a wrong model only
     * fails at bind time.
     */
    Map<Integer, List> datas = null;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Also returned by getChildTypeCount; getChildType returns the group position, so positions
     * must stay below this count for recycling to keep the two child layouts apart.
     */
    public static final int CHILD_TYPE_COUNT = 2;
    /**
     * Compared with the group position in getChildView to choose the planner row layout and
     * binding.
     */
    public static final int EXPERT_ANSWER = 0;
    public static final int SELECTION_ACNSWER = 1;
    public static final int INDEX1=0;
    public static final int INDEX2=1;//问答
    private Activity activity;

    /**
     * Both child lists start empty, so each group reports 0 children until data arrives; the title
     * list is kept by reference, so later changes to it need notifyDataSetChanged.
     */
    public BuyExpertAnswersAdapter(Activity activity, List<TitleAttribute> mTitleAttributes) {
        this.activity = activity;
        this.mTitleAttributes = mTitleAttributes;
        datas = new HashMap<>();
        datas.put(INDEX1, new ArrayList());
        datas.put(INDEX2, new ArrayList());
    }

    /**
     * Appends to the list under type, creating one if the key is absent, so repeated calls page in
     * more rows, e.g. adding 10 then 10 gives 20 children. The parameter shadows the field, hence
     * this.datas.
     */
    public void addData(int type, List datas) {
        List contentData = this.datas.get(type);
        if(contentData == null){
            contentData = new ArrayList();
        }

        contentData.addAll(datas);
        this.datas.put(type, contentData);
        notifyDataSetChanged();
    }

    /**
     * Replaces every group's list with the given map; a null map leaves both the data and the view
     * unchanged. Groups missing from the new map show no children, because getChildrenCount treats
     * an absent key as 0.
     */
    public void refreshData(Map<Integer, List> datas) {
        if(datas != null){
            this.datas.clear();
            this.datas.putAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return mTitleAttributes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return datas.get(groupPosition) == null ? 0 : datas.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mTitleAttributes.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Throws if the group has no list or the index is out of range; the list only asks for
        // positions below getChildrenCount.
        return datas.get(groupPosition).get(childPosition);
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The holder is built only on first inflation; a recycled header already carries it as a
        // tag. top_div is made visible once here and never hidden later.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.buy_with_expert_item_title, null);
            GroupViewHolder holder = new GroupViewHolder();
            convertView.setTag(holder);
            holder.right_color=convertView.findViewById(R.id.right_color);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.top_div=convertView.findViewById(R.id.top_div);
            holder.top_div.setVisibility(View.VISIBLE);
            holder.top_line=convertView.findViewById(R.id.top_line);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
        }
        GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        // Both branches give top_div the same background and hide top_line; they differ only in
        // that the first header shows bottom_line and later ones hide it. Both must set every view
        // because a recycled header may come from either position.
        if(groupPosition==0){
            holder.top_div.setBackgroundColor(activity.getResources().getColor(R.color.white_f0f0f0));
            holder.top_line.setVisibility(View.GONE);
            holder.bottom_line.setVisibility(View.VISIBLE);
        }
        else{
            holder.top_div.setBackgroundColor(activity.getResources().getColor(R.color.white_f0f0f0));
            holder.top_line.setVisibility(View.GONE);
            holder.bottom_line.setVisibility(View.GONE);
        }
        TitleAttribute titleAttribute = mTitleAttributes.get(groupPosition);
        holder.title.setText(titleAttribute.title);
        // res_color is passed to setBackgroundColor as a color value, not a resource id, so it
        // must be a full ARGB int.
        holder.right_color.setBackgroundColor(titleAttribute.res_color);
        convertView.setClickable(false);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // The group position picks the layout, and reuse is sound because getChildType reports the
        // same position, so a recycled view always comes from the same group.
        if (convertView == null) {
            switch (groupPosition) {
                case EXPERT_ANSWER:
                    convertView = LayoutInflater.from(activity).inflate(R.layout.buy_expert_answers_one_item, null);
                    convertView.setTag(new PlanerChildViewHolder(convertView));
                    break;
                case SELECTION_ACNSWER:
                    convertView = LayoutInflater.from(activity).inflate(R.layout.buy_expert_answer_two_item, null);
                    convertView.setTag(new AskChildViewHolder(convertView));
                    break;
            }
        }

        switch (groupPosition) {
            case EXPERT_ANSWER:
                PlanerChildViewHolder holder = (PlanerChildViewHolder) convertView.getTag();
                MUserModel muserModel = (MUserModel) getChild(groupPosition, childPosition);
                imageLoader.displayImage(muserModel.getImage(), holder.iv_avatar, AppConfig.radiu_90_options);
                holder.tv_name.setText(muserModel.getName());
                // The ask button carries its MUserModel as a tag that onClick reads back, so the
                // tag must be refreshed on every bind of a recycled row.
                holder.btn_answer.setTag(getChild(groupPosition, childPosition));
                holder.btn_answer.setFocusable(false);
                holder.tv_commpany.setText(muserModel.getCompany_name());
                holder.tv_time.setText(activity.getString(R.string.lcs_personal_lastAnswer,
                        LcsUtil.formatTimeline(muserModel.getLast_answer_time())));
                holder.tv_satisfied.setText(muserModel.getSatisfaction());
                // A non-numeric or missing question count falls back to 0 instead of breaking the
                // row.
                int tmpCount = 0;
                try {
                    tmpCount = Integer.parseInt(muserModel.getQ_num());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.tv_ask_count.setText(SinaLcsUtil.NumberFormat(tmpCount));
                Float pirce = muserModel.getAnswer_price();
                // Whole prices show without decimals, and fractional prices such as 0.5 show as
                // they are. Only a price of 0 or less counts as free in the check below.
                holder.tv_pirce.setText("￥" + ViewUtils.formatDouble(pirce));
                // INVISIBLE keeps the price slot's space in the layout. Both branches set text and
                // background because a recycled row may still carry the other state.
                if (pirce.floatValue()<=0) {
                    holder.tv_pirce.setVisibility(View.INVISIBLE);
                    holder.btn_answer.setText(R.string.ask_free);
                    holder.btn_answer.setBackgroundResource(R.drawable.btn_yellow_button_selector);
                } else {
                    holder.tv_pirce.setVisibility(View.VISIBLE);
                    holder.btn_answer.setText(R.string.buy_now_ask);
                    holder.btn_answer.setBackgroundResource(R.drawable.btn_red_radus_selector);
                }
                MGrageInfoModel gradeModel = muserModel.getGrade_info();
                // The stars are set from grade info, and hidden when there is none.
                EvaluateUtils.setPlannerEvaluateStarIcon(gradeModel, holder.plan_grade_star, holder.pkg_grade_star);
                break;
            case SELECTION_ACNSWER:
                final AskChildViewHolder askChidHolder = (AskChildViewHolder) convertView.getTag();
                final MAskModel askModel = (MAskModel) getChild(groupPosition, childPosition);
                askChidHolder.tv_name.setText(askModel.getP_name());
                askChidHolder.tv_commpany.setText(askModel.getP_company_name());
                imageLoader.displayImage(askModel.getP_image(), askChidHolder.img_avatar, AppConfig.radiu_90_options);
                askChidHolder.tv_content.setText(askModel.getContent());
                String formatTime = askModel.getAnswer_time();
                askChidHolder.tv_time.setText(LcsUtil.formatTimeline(formatTime));
                // The planner-info area carries the planner uid so onClick can open that planner's
                // home page.
                askChidHolder.rl_planner_info.setTag(askModel.getP_uid());
                // The divider is hidden only for the first answer in the group.
                if (childPosition==0) {
                    askChidHolder.div_view.setVisibility(View.GONE);
                } else {
                    askChidHolder.div_view.setVisibility(View.VISIBLE);
                }
                // A new listener is set on each bind so a recycled row opens the detail for the
                // model it now shows; DetailActivity gets the ask model with type 2, and a
                // statistics event is logged after the start.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        Intent intent = new Intent(activity, DetailActivity.class);
                        intent.putExtra("askModel", askModel);
                        intent.putExtra("type", 2);
                        activity.startActivity(intent);
                        StatisticUtil.setStatictic(activity, UMengStatisticEvent.LCS_4500.getCode());
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                break;
        }
        return convertView;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Child type equals group position: 0 for planner rows and 1 for answer rows, which must
        // stay below CHILD_TYPE_COUNT.
        return groupPosition;
    }

    @Override
    public int getChildTypeCount() {
        return CHILD_TYPE_COUNT;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Static because it uses no adapter state; one is built for each inflated header.
     */
    private static class GroupViewHolder {
        public View right_color;
        public TextView title;
        public View top_div;
        public View top_line;
        public View bottom_line;
    }

    /**
     * Holds the views of an answered-question row; non-static because it registers the enclosing
     * adapter as click listener and reads its activity.
     */
    private class AskChildViewHolder {
        public TextView tv_content;
        public TextView tv_name;
        public TextView tv_commpany;
        public TextView tv_time;
        public ImageView img_avatar;
        private View rl_planner_info;
        private View div_view;

        public AskChildViewHolder(View convertView) {
            this.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            this.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            this.tv_commpany = (TextView) convertView.findViewById(R.id.tv_commpany);
            this.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            this.img_avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
            this.rl_planner_info = convertView.findViewById(R.id.rl_planner_info);
            // Registered once for each inflated row; the uid itself comes from the tag set at each
            // bind.
            this.rl_planner_info.setOnClickListener(BuyExpertAnswersAdapter.this);
            this.div_view = convertView.findViewById(R.id.div_view);
            // The divider color is set once here; getChildView only toggles its visibility.
            this.div_view.setBackgroundColor(activity.getResources().getColor(R.color.white_f0f0f0));
        }
    }

    /**
     * Holds the views of a planner row; the ask button is its only view wired to this adapter's
     * onClick.
     */
    private class PlanerChildViewHolder {
        public TextView btn_answer;
        public TextView tv_name;
        public TextView tv_pirce;
        public ImageView iv_avatar;
        public TextView tv_time;
        public TextView tv_satisfied;
        public TextView tv_ask_count;
        public TextView tv_commpany;
        public ImageView plan_grade_star;
        public ImageView pkg_grade_star;

        public PlanerChildViewHolder(View convertView) {
            this.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            this.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            this.tv_pirce = (TextView) convertView.findViewById(R.id.tv_pirce);
            this.tv_satisfied = (TextView) convertView.findViewById(R.id.tv_satisfied);
            this.tv_commpany = (TextView) convertView.findViewById(R.id.tv_commpany);
            this.tv_ask_count = (TextView) convertView.findViewById(R.id.tv_ask_count);
            this.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            this.btn_answer = (TextView) convertView.findViewById(R.id.btn_answer);
            this.plan_grade_star = (ImageView) convertView.findViewById(R.id.msg_group_planner_gradestar);
            this.pkg_grade_star = (ImageView) convertView.findViewById(R.id.msg_group_pkg_gradestar);
            this.btn_answer.setOnClickListener(BuyExpertAnswersAdapter.this);
        }
    }

    /**
     * Describes one group header: its title text and the color of the side strip set in
     * getGroupView.
     */
    public static class TitleAttribute{
        public int type;
        public int res_color;
        public String title;
    }

    /**
     *
     * @param isFree 是否是免费问答
     */
    private void askQuestion(final boolean isFree, final MUserModel userModel) {
        // Only the first ability industry is sent, so the planner must have at least one or this
        // throws.
        MAbilityIndModel abilityIndModel = userModel.getAbility_industrys().get(0);
        Intent intent = new Intent(activity, BlinedAskQuestionActivity.class);
        intent.putExtra("userModel", userModel);
        intent.putExtra("ind_id", abilityIndModel.getInd_id());
        intent.putExtra("ind_name", abilityIndModel.getName());
        intent.putExtra("p_uid", userModel.getP_uid());
        // The free extra is false on this path, and price is sent as the Float's string form, e.g.
        // 9.9f becomes "9.9" and 10f becomes "10.0".
        intent.putExtra("free", false);
        String price = userModel.getAnswer_price() + "";
        if (!"".equals(price)) {
            intent.putExtra("price", price);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Every path out of this method calls onClickEventExit once to match this enter call,
        // including the early returns below.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_answer:
                // If the user must log in first, the click stops here.
                if (UserUtil.isToLogin(activity)) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                final MUserModel userModel = (MUserModel) v.getTag();
                // Planners whose partner id is present, non-empty and not "0" need identity and
                // risk checks before asking; all others go straight to the question screen.
                if(userModel.getPartner_info() != null && !TextUtils.isEmpty(userModel.getPartner_info().partner_id) && !"0".equals(userModel.getPartner_info().partner_id)){
                    if (UserUtil.needIdentification(activity)) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // When a risk assessment is needed, the question screen opens only from the
                    // dialog callback's onConfirm, and cancelling does nothing; when it is not
                    // needed, the screen opens at once.
                    boolean isNeed = UserUtil.needRiskAssess(activity, userModel.getRisk_info(), 6, new DialogUtil.DialogCallBack() {
                        @Override
                        public void onConfirm(View v) {
                            askQuestion(false, userModel);
                        }

                        @Override
                        public void onCancel(View v) {
                        }
                    });
                    if (!isNeed) {
                        askQuestion(false, userModel);
                    }
                }else{
                    askQuestion(false, userModel);
                }
                break;
            case R.id.rl_planner_info:
                // The uid is the tag set in getChildView for this row.
                String p_uid = (String) v.getTag();
                Intent intent = new Intent(activity, LcsPersonalHomePageActivity.class);
                intent.putExtra("p_uid", p_uid);
                activity.startActivity(intent);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
