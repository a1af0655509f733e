/*
 * Binds evaluation items into rows showing the reviewer's avatar and name, three scores, a star
 * rating, a relative time, expandable content and the advisor's reply. When isfrom_planner is set
 * and an item has relation info, a source label appears and the score labels switch between the
 * plan and the viewpoint-package wording. Tapping the label opens the plan or package detail
 * through ActivityTurn2Control. u_type, parsed from role_type, decides whether the reply controls
 * are shown. mCollapsedStatus is one SparseBooleanArray shared by all rows and handed to each
 * row's ExpandableTextView together with its position.
 */
package com.sina.licaishi.ui.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishilibrary.model.EvaluateDetailItemModel;
import com.sina.licaishilibrary.ui.view.ExpandableTextView;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.DateUtils;

public class ViewEvaluateAdapter extends ListBaseAdapter<EvaluateDetailItemModel> {

    private LayoutInflater mInflater;
    private Activity mContext;

    private ImageLoader imageLoader;
    /**
     * Made once in the constructor and handed to every row's ExpandableTextView on bind; the
     * adapter itself never reads or writes it.
     */
    private final SparseBooleanArray mCollapsedStatus;
    public boolean isfrom_planner;
    /**
     * The value 2 turns on the reply controls in getView; other values leave them as the layout or
     * a recycled row set them.
     */
    public int u_type;

    public ViewEvaluateAdapter(Activity context,String  role_type, boolean isfrom_planner) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
        mCollapsedStatus=new SparseBooleanArray();
        // role_type must be a decimal integer string; anything else, null included, makes
        // Integer.valueOf throw NumberFormatException.
        u_type=Integer.valueOf(role_type).intValue();
        this.isfrom_planner = isfrom_planner;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if(convertView==null)
        {
            convertView=mInflater.inflate(R.layout.listview_item_evaluate_detail_layout,null);
            holder=new ViewHolder();
            holder.user_icon=(ImageView)convertView.findViewById(R.id.img_avatar);
            holder.u_name=(TextView)convertView.findViewById(R.id.tv_name);
            holder.time=(TextView)convertView.findViewById(R.id.tv_time);
            holder.comment=(TextView)convertView.findViewById(R.id.tv_comment);
            holder.mTalkContentTextView=(ExpandableTextView)convertView.findViewById(R.id.tv_talk_content);
            holder.quality=(TextView)convertView.findViewById(R.id.tv_quality);
            holder.attitude=(TextView)convertView.findViewById(R.id.tv_attitude);
            holder.timely=(TextView)convertView.findViewById(R.id.tv_timely);
            holder.rb_star=(RatingBar)convertView.findViewById(R.id.star_bar);
            holder.comment_layout=(LinearLayout)convertView.findViewById(R.id.ll_comment_one);
            holder.reply_alt=(TextView)convertView.findViewById(R.id.reply_alt);
            holder.reply_evaluate_layout=(LinearLayout)convertView.findViewById(R.id.reply_evaluate_layout);
            holder.from_relation_type = (TextView) convertView.findViewById(R.id.from_relation_type);

            convertView.setTag(holder);
        }else
        {
            holder=(ViewHolder)convertView.getTag();
        }

        // The label is reset on every bind so a recycled row never keeps the previous item's
        // source; it becomes visible again only for the relation case below.
        holder.from_relation_type.setVisibility(View.GONE);//默认不显示 点评 来源

        final EvaluateDetailItemModel model=getItem(position);


        if(model.getUser_info()!=null)
        {
            // An empty image URL falls back to the bundled default avatar instead of loading.
            if(!TextUtils.isEmpty(model.getUser_info().getImage()))
            {
                imageLoader.displayImage(model.getUser_info().getImage(), holder.user_icon, AppConfig.radiu_90_options);
            }else
            {
                holder.user_icon.setImageResource(R.drawable.default_user);
            }
            holder.u_name.setText(model.getUser_info().getName());
        }

        // Scores are printed with ".0分" appended, so a score of 4 reads "质量：4.0分". A plan's
        // evaluation below sets its own labels over these.
        holder.quality.setText("质量："+model.getScore_1()+".0分");
        holder.attitude.setText("态度："+model.getScore_2()+".0分");
        holder.timely.setText("及时："+model.getScore_3()+".0分");

        // Runs only when the adapter was built with isfrom_planner and the item has relation info;
        // otherwise the default labels above stay.
        if(isfrom_planner){
            if(model.getRelation_info()!=null) {
                holder.from_relation_type.setVisibility(View.VISIBLE);

                // The relation type "1" marks a plan and uses the 赚钱/态度/帮助 labels, and the click
                // handler opens plan details for the same value; any other type is treated as a
                // viewpoint package.
                if ("1".equals(model.getRelation_info().getRelation_type())) {
                    //点评计划
                    holder.quality.setText("赚钱：" + model.getScore_1() + ".0分");
                    holder.attitude.setText("态度：" + model.getScore_2() + ".0分");
                    holder.timely.setText("帮助：" + model.getScore_3() + ".0分");
                    holder.from_relation_type.setText("来自计划《"+ model.getRelation_info().getRelation_name() + "》");

                }else{

                    //点评观点包
                    holder.quality.setText("质量：" + model.getScore_1() + ".0分");
                    holder.attitude.setText("态度：" + model.getScore_2() + ".0分");
                    holder.timely.setText("及时：" + model.getScore_3() + ".0分");
                    holder.from_relation_type.setText("来自观点《"+ model.getRelation_info().getRelation_name() + "》");
                }
            }
        }

        // The listener is set on every bind whether or not the label is visible, so it checks the
        // relation info again itself.
        holder.from_relation_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){

                if(model.getRelation_info()==null){
                    return;
                }

                // The plan page gets both the id and the name, while the package page gets only
                // the id.
                if("1".equals(model.getRelation_info().getRelation_type())){

                    //计划详情
                    ActivityTurn2Control.turn2PlanerDetailActivity(model.getRelation_info().getRelation_id(),model.getRelation_info().getRelation_name(),mContext);

                }else{
                    //跳转到观点包详情
                    ActivityTurn2Control.turn2PkgDetailActivity(model.getRelation_info().getRelation_id(),mContext);

                }
            }
        });

        // The star count goes straight to the RatingBar, so its range and step come from the
        // layout.
        holder.rb_star.setRating(model.getStar_num());

        holder.time.setText(DateUtils.formatRelativeTimeWithYesterday(model.getC_time()));

        // For u_type 2, an unreplied item (is_reply 0) shows the reply layout and hides the
        // replied hint, and a replied item shows the hint instead.
        if(u_type==2) {

            //说明是理财师看到的列表要出对评论的回复
            if (model.getIs_reply() == 0) {
                holder.reply_evaluate_layout.setVisibility(View.VISIBLE);
                holder.reply_alt.setVisibility(View.GONE);
                holder.reply_evaluate_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                holder.reply_alt.setVisibility(View.VISIBLE);
                holder.reply_evaluate_layout.setVisibility(View.GONE);
            }
        }


        // Passing the position lets the shared status array be looked up by row, not by the
        // recycled view.
        holder.mTalkContentTextView.setText(model.getContent(), mCollapsedStatus,position);

        // The reply block is hidden for is_reply 0 and shown for any other value; a missing
        // planner info gives an empty name.
        if(model.getIs_reply() == 0){
            holder.comment_layout.setVisibility(View.GONE);

        }else{
            holder.comment_layout.setVisibility(View.VISIBLE);
            holder.comment.setText(getCommentStyle(model.getPlanner_info() != null ? model.getPlanner_info().getName() : "" ,model.getReply()));
        }


        return convertView;
    }

    /**
     * Builds "理财师" + name + " 回复:" + reply and colours only the name: for the name "Li" the span
     * runs from index 3, the length of "理财师", to index 5.
     */
    private SpannableString getCommentStyle(String planner_name,String commentContent){
        String preTxt = "理财师";
        SpannableString ssb=new SpannableString(preTxt+planner_name+" 回复:"+commentContent);
        ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_586c95)), preTxt.length(),
                (preTxt+planner_name).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;

    }

    private static class ViewHolder {
        public ImageView user_icon;
        public TextView u_name;
        public TextView time;
        public TextView comment;
        public TextView content;
        public ExpandableTextView mTalkContentTextView;
        public TextView quality;
        public TextView attitude;
        public TextView timely;
        public RatingBar rb_star;
        public TextView reply_alt; //已回复
        public LinearLayout comment_layout;
        public LinearLayout reply_evaluate_layout;
        public TextView from_relation_type;

    }

}
