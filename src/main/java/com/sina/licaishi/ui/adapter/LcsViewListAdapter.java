/*
 * Binds a list of viewpoint entries to rows that show the author's avatar, name, company and
 * position, followed by the title, an optional summary, a formatted timeline, the package name and
 * an industry label. Tapping the author header in a row opens that author's personal home page,
 * passing the author uid and a user model built from the viewpoint's author fields. An animation
 * map keyed by position plays the enter animation once per position for the adapter's lifetime.
 */
package com.sina.licaishi.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.IndType;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.AppConfig;

import java.util.HashMap;
import java.util.List;

public class LcsViewListAdapter extends BaseAdapter {
    /**
     * Positions that have already animated; only whether a key is present matters.
     */
    private HashMap<Integer,Integer> animationMap;
	private Context context; //上下文
	private Handler mHandler;
	private LayoutInflater mInflater;
	private List<MViewModel> list;   //数据集
	private ImageLoader imageLoader;   //图片加载工具类
	
    /**
     * 构造函数
     * @param context     上下文
     * @param mHandler    Handler
     * @param list        数据集
     */
	public LcsViewListAdapter(Context context, Handler mHandler, List<MViewModel> list) {
		this.context = context;
		this.mHandler = mHandler;
		this.list = list;
        this.animationMap = new HashMap<Integer, Integer>();
		mInflater = LayoutInflater.from(this.context);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		if(list != null && !list.isEmpty()){
			return list.size();
		}
		return 0;
	}

	@Override
	public MViewModel getItem(int position) {
		// Returns null when the list is null or empty.
		if(list != null && !list.isEmpty()){
			return list.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Suppresses lint's warning about inflating with a null parent, which this method does below.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        final int pos = position;
        ViewListHolder holder;
        if (null == convertView) {
            holder = new ViewListHolder();
            // With no parent, inflate does not apply the layout params of the row's XML root.
            convertView = mInflater.inflate(R.layout.lcs_view_list_item, null);
            holder.lay_user_top = convertView.findViewById(R.id.lay_user_top);
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
            // The title id comes from another module's R class, unlike the other ids here.
            holder.tv_title = (TextView) convertView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
            holder.tv_ind = (TextView) convertView.findViewById(R.id.tv_ind);
            holder.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_pkgName = (TextView) convertView.findViewById(R.id.tv_pkgName);
            convertView.setTag(holder);
        } else {
            holder = (ViewListHolder) convertView.getTag();
        }

        MViewModel model = getItem(position);
        imageLoader.displayImage(model.getP_image(), holder.iv_logo, AppConfig.radius_10_options);
        holder.tv_name.setText(model.getP_name());
        // Company and position names are joined with two spaces.
        holder.tv_position.setText(model.getP_company_name()+"  "+model.getP_position_name());
        if (model != null) {
            holder.tv_title.setText(model.getTitle());
            // Each bind sets the visibility both ways, because a recycled row may have hidden the
            // summary earlier.
            if (TextUtils.isEmpty(model.getSummary())) {
                holder.tv_description.setVisibility(View.GONE);
            } else {
                holder.tv_description.setVisibility(View.VISIBLE);
                holder.tv_description.setText(model.getSummary());
            }
            holder.tv_time.setText(LcsUtil.formatTimeline(model.getP_time_first()));
            holder.tv_pkgName.setText(model.getPkg_name());
            // The industry id arrives as a string and is parsed with Integer.valueOf; a
            // non-numeric value throws NumberFormatException.
            holder.tv_ind.setText(IndType.getName(Integer.valueOf(model.getInd_id())));
            // A new listener is set on each bind so the click opens the author of the model now
            // shown in this row.
            holder.lay_user_top.setOnClickListener(new UserClickListener(model));
        }

        if (!animationMap.containsKey(pos)) {
            animationMap.put(pos, pos);
            convertView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.listview_item_enter));
        }

        return convertView;
	}

	/**
	 * Opens the home page for the model captured at bind time; the annotation marks the class for
	 * the NBS tracing agent.
	 */
	@NBSInstrumented
	class UserClickListener implements View.OnClickListener{
		private MViewModel model;
		public UserClickListener(MViewModel model) {
			this.model  = model;
		}
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			if(model != null){
				Intent intent= new Intent(context,LcsPersonalHomePageActivity.class);
				// The activity receives two extras, keyed "p_uid" and "userModel".
				intent.putExtra("p_uid", model.getP_uid());
				intent.putExtra("userModel", constructUserModel(model));
				context.startActivity(intent);
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}
	/**
	 * Builds a user model that carries only the uid, name, image, company and position from the
	 * viewpoint; other user fields keep their defaults.
	 */
	private MUserModel constructUserModel(MViewModel model){
	    MUserModel muser = new MUserModel();
	    muser.setP_uid(model.getP_uid());
	    muser.setName(model.getP_name());
	    muser.setImage(model.getP_image());
	    muser.setCompany_name(model.getP_company_name());
	    muser.setPosition_name(model.getP_position_name());
	    return muser;
	}
	class ViewListHolder {
	    View lay_user_top;
	    ImageView iv_logo;
		TextView tv_name;
		TextView tv_position;
		TextView tv_title;
		TextView tv_ind;
		TextView tv_description;
		TextView tv_time;
		TextView tv_pkgName;
    }
}
