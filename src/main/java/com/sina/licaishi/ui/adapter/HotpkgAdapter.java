/*
 * Feeds a list of package entries into an AdapterView. Each row is inflated from hot_pkg_item
 * once, and its image and title views are cached in a PkgHolder set as the row tag, so later binds
 * reuse that holder. A null or empty list counts as zero rows, and getView binds nothing when
 * getItem returns null.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.util.ImageUrlUtil;
import com.pelrezo.framework.AppConfig;

import java.util.List;

public class HotpkgAdapter extends BaseAdapter {
	
	
	private   LayoutInflater mInflater;
	
	private Context context;
	
	private  List<MPkgModel> list;

	private ImageLoader imageLoader;
	
	
	public HotpkgAdapter(Context context, List<MPkgModel> list) {
		this.context=context;
		// Keeps the caller's list itself, so later edits to it show once the adapter is told its
		// data changed.
		this.list=list;
		imageLoader = ImageLoader.getInstance();
		
		mInflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		int size=0;
		if(null != list && !list.isEmpty()){
			size = list.size();
		}
		return size;
	}

	@Override
	public MPkgModel getItem(int position) {
		MPkgModel temp=null;
		if(null != list && !list.isEmpty()){
			temp = list.get(position);
		}
		return temp;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PkgHolder holder=null; 
		if(convertView == null){
			convertView=mInflater.inflate(R.layout.hot_pkg_item, null);
			holder=new PkgHolder();
			holder.iv_pkg=(ImageView) convertView.findViewById(R.id.iv_pkg);
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder); 
		}else{
			holder=(PkgHolder) convertView.getTag();
		}
		MPkgModel model=getItem(position);
		if(null != model){
			final String imageUrl=model.getImage();
		    // Builds the image URL from the "200/" segment and the entry's image path, then hands
		    // the load to the shared ImageLoader with AppConfig.radius_options.
		    imageLoader.displayImage(ImageUrlUtil.getImageUrl("200/", imageUrl),holder.iv_pkg, AppConfig.radius_options);
			holder.tv_name.setText(model.getTitle());
		}
		return convertView;
	}
	
	
    class PkgHolder {
		TextView tv_name;
		ImageView iv_pkg;
	}
	
}
