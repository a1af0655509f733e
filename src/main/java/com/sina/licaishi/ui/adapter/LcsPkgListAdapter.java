/*
 * Backs a list view with package entries: each row shows a logo, a title, and a subscriber count
 * and a view count whose leading part is tinted red. Rows use the view-holder pattern, so inflated
 * rows are reused and their child views are cached in the row's tag. An animation map keyed by
 * position makes each position play the enter animation only the first time this adapter instance
 * shows it.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.util.ImageUrlUtil;
import com.pelrezo.framework.AppConfig;

import java.util.HashMap;
import java.util.List;

public class LcsPkgListAdapter extends BaseAdapter {
	private Context context; //上下文
	private Handler mHandler;
	private LayoutInflater mInflater;
	private List<MPkgModel> list;   //数据集
	private ImageLoader imageLoader;   //图片加载工具类
	/**
	 * Positions that have already played the enter animation; key and value are both the position,
	 * and only the key is checked.
	 */
	private HashMap<Integer, Integer> animationMap;
	
    /**
     * 构造函数
     * @param context     上下文
     * @param mHandler    Handler
     * @param list        数据集
     */
	public LcsPkgListAdapter(Context context, Handler mHandler, List<MPkgModel> list) {
		this.context = context;
		this.mHandler = mHandler;
		this.list = list;
		mInflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		animationMap = new HashMap<Integer, Integer>();
	}

	@Override
	public int getCount() {
		// A null list is treated like an empty one, so the list view shows no rows.
		if(list != null && !list.isEmpty()){
			return list.size();
		}
		return 0;
	}

	@Override
	public MPkgModel getItem(int position) {
		// Returns null when the list is null or empty; getView checks for null before binding.
		if(list != null && !list.isEmpty()){
			return list.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids follow places in the list rather than the data.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PkgListHolder holder;
		// Inflate and look up the children only for a fresh row; a recycled row already carries
		// its holder as its tag.
		if (null == convertView) {
			holder = new PkgListHolder();
			convertView = mInflater.inflate(R.layout.lcs_pkg_list_item, null);
			holder.iv_pkg_logo = (ImageView)convertView.findViewById(R.id.iv_pkg_logo);
			// The title id comes from the R class of another module's package, unlike the other
			// ids here.
			holder.tv_title = (TextView)convertView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
			holder.tv_subscribe = (TextView)convertView.findViewById(R.id.tv_subscribe);
			holder.tv_view_num = (TextView)convertView.findViewById(R.id.tv_view_num);
			convertView.setTag(holder);
		} else {
			holder = (PkgListHolder) convertView.getTag();
		}
		
		MPkgModel model = getItem(position);
		if(model != null){
			holder.tv_title.setText(model.getTitle());
			// The image URL is built by ImageUrlUtil from the "200/" segment and the model's
			// image, and is shown with the shared rounded-corner options from AppConfig.
			imageLoader.displayImage(ImageUrlUtil.getImageUrl("200/", model.getImage()), holder.iv_pkg_logo, AppConfig.radius_10_options);
			Resources res = this.context.getResources();
			SpannableString ss = new SpannableString(res.getString(R.string.pkg_subscribe,model.getSub_num()));
			// Colours all but the last four characters of the formatted string, so the count
			// stands out from a four-character trailing label; a 10-character result gets the span
			// on characters 0 to 5. The formatted string is assumed to be at least four characters
			// long.
			ss.setSpan(new ForegroundColorSpan(res.getColor(R.color.lcs_red)), 0, ss.length()-4,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tv_subscribe.setText(ss);
			
			ss = new SpannableString(res.getString(R.string.pkg_viewnum,model.getView_num()));
			// Same tinting rule as the subscriber text, applied to the view-count string.
			ss.setSpan(new ForegroundColorSpan(res.getColor(R.color.lcs_red)), 0, ss.length()-4,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tv_view_num.setText(ss);
		}
		
		// Only the first display of each position animates; later binds of that position,
		// including after scrolling back, skip the animation.
		if (!animationMap.containsKey(position)) {
			animationMap.put(position, position);
			convertView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.listview_item_enter));
		}
		return convertView;
	}

	
	class PkgListHolder { 
		ImageView iv_pkg_logo;
		TextView tv_title;
		TextView tv_subscribe;
		TextView tv_view_num;
    }
}
