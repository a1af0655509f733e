/*
 * Lists MUserModel search results as rows with an avatar, name, company, related count, yearly
 * plan rate and an add or remove button. A tap on the button goes through
 * BtnAttentionClickListener to dealAttention and then plannerAttentionAction, which sends "add" or
 * "del" through UserApi.userPlanner. On a true reply it updates the model's is_attention and
 * redraws the button with setAttentionState, but only if the button's tag is still that model. The
 * tag check matters because the button may have been recycled for another row while the request
 * was in flight. Each position plays an enter animation the first time it is displayed, tracked in
 * animationMap.
 */
package com.sina.licaishi.ui.adapter;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishilibrary.model.MUserExtModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class SearchLcsListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<MUserModel> list;
    private Handler mHandler;

    private FragmentActivity activity;

    private ImageLoader imageLoader;
    
    /**
     * Positions that have already played the enter animation; entries are never removed.
     */
    private HashMap<Integer, Integer> animationMap;

    public SearchLcsListAdapter(FragmentActivity activity, Handler handler, ArrayList<MUserModel> list) {
        this.activity = activity;
        this.list = list;
        this.mHandler = handler;
        mInflater = LayoutInflater.from(this.activity);
        imageLoader = ImageLoader.getInstance();

        animationMap = new HashMap<Integer, Integer>();
    }

    @Override
    public int getCount() {
        if (list != null && !list.isEmpty()) {
            return list.size();
        }
        return 0;
    }

    @Override
    public MUserModel getItem(int position) {
        if (list != null && !list.isEmpty()) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    
    
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        SearchLcsHolder holder = null;
        if (convertView == null) {
            holder = new SearchLcsHolder();
            convertView = mInflater.inflate(R.layout.search_lcs_item_with_time, null);
            holder.iv_header = (ImageView) convertView.findViewById(R.id.iv_header);
            holder.tv_attention = (TextView) convertView.findViewById(R.id.tv_attention);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
            holder.tv_view_ask_num = (TextView) convertView.findViewById(R.id.tv_view_ask_num);
            holder.tv_plan_info = (TextView) convertView.findViewById(R.id.tv_plan_info);
            convertView.setTag(holder);
        } else {
            holder = (SearchLcsHolder) convertView.getTag();
        }
        MUserModel model = getItem(position);
        Resources res = activity.getResources();
        if (model != null) {
            String image = model.getImage();
            int related_num = model.getRelated_num();

            // A blank image string shows the bundled default avatar; otherwise the image is loaded
            // with AppConfig.radiu_90_options.
            if (!StringUtils.isBlank(image)) {
                imageLoader.displayImage(image, holder.iv_header, AppConfig.radiu_90_options);
            } else {
                holder.iv_header.setImageResource(R.drawable.avatar_default);
            }
            holder.tv_name.setText(model.getName());
            holder.tv_position.setText(model.getCompany_name());
            // An is_attention of 1 shows a grey "移除" label with the remove icon; any other value
            // shows an "添加" label in #ea5a3d with the add icon. setAttentionState draws the same
            // two states, so both places must change together.
            if (1 == model.getIs_attention()) {
                holder.tv_attention.setText(Html.fromHtml(StringUtils.wrapWithColor("移除", "#808080")));
                holder.tv_attention.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_rm_attention_lcs, 0, 0);
            } else {
                holder.tv_attention.setText(Html.fromHtml(StringUtils.wrapWithColor("添加", "#ea5a3d")));
                holder.tv_attention.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_attention_lcs, 0, 0);
            }
            
            // related_num is turned into a string and substituted into the lcs_relation_count
            // resource.
            holder.tv_view_ask_num.setText(activity.getString(R.string.lcs_relation_count, String.valueOf(related_num)));
            MUserExtModel planner_ext_info = model.getPlanner_ext_info();
            if (planner_ext_info != null) {
                // The yearly rate is treated as a fraction and scaled by 100 with two decimals, so
                // 0.1234 becomes "12.34%".
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                
                holder.tv_plan_info.setText(activity.getString(R.string.lcs_plan_profit, decimalFormat.format(planner_ext_info.getPln_year_rate()*100) + "%"));
            }else{
                // Missing planner_ext_info shows "0.00%" instead of leaving a recycled row's old
                // value.
                holder.tv_plan_info.setText(activity.getString(R.string.lcs_plan_profit, "0.00%"));
            }

            // The tag records which model this button currently shows; the request callback
            // compares it by reference to see whether the row was reused.
            holder.tv_attention.setTag(model);
            // A new listener is set on every bind, replacing the one from the row's previous
            // model, so a tap always acts on the model now shown.
            holder.tv_attention.setOnClickListener(new BtnAttentionClickListener(model, holder.tv_attention));
            
        }

        if (!animationMap.containsKey(position)) {
            animationMap.put(position, position);
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.listview_item_enter);
            convertView.startAnimation(anim);
        }
        return convertView;
    }

    class SearchLcsHolder {
        ImageView iv_header;
        TextView tv_attention;
        TextView tv_name;
        TextView tv_position;
        TextView tv_view_ask_num;
        TextView tv_plan_info;
    }

    /**
     * 点击处理关注/取消关注理财师
     * 
     * @param item
     */
    private void dealAttention(MUserModel item, TextView textView) {
        // The current state chooses the action: 1 sends "del" and any other value sends "add".
        if (item.getIs_attention() == 1) {
            plannerAttentionAction("del", item, textView);
        } else {
            plannerAttentionAction("add", item, textView);
        }
    }

    /**
     * 
     * @param opt
     *            操作的状态:add,del
     */
    private void plannerAttentionAction(final String opt, final MUserModel userModel, final TextView tv_attention) {
        // The callback arrives after the request completes, by which time the row may show a
        // different model; that is why the tag is checked before the view is redrawn.
        UserApi.userPlanner("SearchLcsListAdapter", userModel.getP_uid(), opt, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                // The reply's text goes through Boolean.parseBoolean, so only "true", ignoring
                // case, counts; any other reply changes nothing and shows no toast.
                boolean ret = Boolean.parseBoolean(obj.toString());
                if (ret) {
                    if ("add".equals(opt)) {
                        // The model is updated even when its row has been recycled, so the next
                        // bind of that item shows the new state.
                        userModel.setIs_attention(1);
                        if (tv_attention.getTag() == userModel) {
                            setAttentionState(1, tv_attention);
                        }
                        ToastUtils.showToast(LCSApp.getInstance(), "已添加私人理财师");
                    }
                    if ("del".equals(opt)) {
                        userModel.setIs_attention(0);
                        if (tv_attention.getTag() == userModel) {
                            setAttentionState(0, tv_attention);
                        }
                        ToastUtils.showToast(LCSApp.getInstance(), "已取消私人理财师");
                    }

                }
            }

            @Override
            public void onFailure(int errno, String strMsg) {
                // On failure only the server message is shown; the model and the button keep their
                // previous state.
                ToastUtils.showToast(LCSApp.getInstance(), strMsg);
            }
        });

    }
    
    /**
     * Redraws the button for the given state without touching the model; 1 means the planner is
     * already followed.
     */
    private void setAttentionState(int is_attention, TextView tv_attention){
        if (1 == is_attention) {
            tv_attention.setText(Html.fromHtml(StringUtils.wrapWithColor("移除", "#808080")));
            tv_attention.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_rm_attention_lcs, 0, 0);
        } else {
            tv_attention.setText(Html.fromHtml(StringUtils.wrapWithColor("添加", "#ea5a3d")));
            tv_attention.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_attention_lcs, 0, 0);
        }
        
    }
    
    
    
    
    /**
     * Captures the model and button at bind time, so dealAttention acts on those objects rather
     * than on whatever the row shows later.
     */
    @NBSInstrumented
    class BtnAttentionClickListener implements View.OnClickListener {
        private MUserModel userModel;
        
        private TextView tv_attention;
        
        
        public BtnAttentionClickListener(MUserModel userModel, TextView tv_attention) {
            super();
            this.userModel = userModel;
            this.tv_attention = tv_attention;
        }

        @Override
        public void onClick(View v) {
            // The NBSEventTraceEngine enter and exit calls bracket the handler so the
            // instrumentation library can trace the click.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            dealAttention(userModel, tv_attention);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
    
    

}
