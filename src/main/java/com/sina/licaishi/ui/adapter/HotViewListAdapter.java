/*
 * Shows recommended views as rows with a title, relative publish time, planner name, position and
 * avatar, plus a recommendation reason rendered as HTML after a red label. Rows are reused through
 * a holder stored in the view's tag. Each position plays an enter animation the first time it is
 * shown.
 */
package com.sina.licaishi.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.model.HotViewModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class HotViewListAdapter extends BaseAdapter {
    private ArrayList<HotViewModel> mList;
    private Context mContext;
    private ImageLoader imageLoader;
    /**
     * Used as a set of positions already animated. Entries are never removed, so each position
     * animates once for the life of this adapter, even after scrolling back.
     */
    private HashMap<Integer, Integer> animationMap;

    public HotViewListAdapter(ArrayList<HotViewModel> list, Context context) {
        mList = list;
        mContext = context;
        imageLoader = ImageLoader.getInstance();
        animationMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position) == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotsHolder hotsHolder;
        if (convertView == null) {
            hotsHolder = new HotsHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_hots_item, null);
            hotsHolder.iv_header = (ImageView) convertView.findViewById(R.id.iv_header);
            hotsHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            hotsHolder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            hotsHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            hotsHolder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
            hotsHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            convertView.setTag(hotsHolder);
        } else {
            hotsHolder = (HotsHolder) convertView.getTag();
        }
        HotViewModel model = (HotViewModel) getItem(position);
        // A null entry leaves the row as it is and returns it unchanged.
        if (model == null) {
            return convertView;
        }
        hotsHolder.tv_title.setText(model.getTitle());
        // The publish time is shown in the relative form produced by LcsUtil.formatTimeline rather
        // than as the raw value.
        hotsHolder.tv_time.setText(LcsUtil.formatTimeline(model.getP_time()));
        MUserModel vmUser = model.getPlannerinfo();
        // Without planner info, the name, position and avatar views are not updated.
        if (vmUser != null) {
            hotsHolder.tv_user_name.setText(vmUser.getName());
            hotsHolder.tv_position.setText(vmUser.getPosition_name());
            imageLoader.displayImage(vmUser.getImage(), hotsHolder.iv_header,
                    AppConfig.radius_10_options);
        }
        hotsHolder.tv_desc.setText(Html.fromHtml(StringUtils.wrapWithColor("推荐理由：",
                "#ea5a3d") + model.getReason()));

        // The first bind of a position such as 0 records it and starts the animation, and later
        // binds of 0 skip it.
        if(!animationMap.containsKey(position)) {
            animationMap.put(position, position);
            convertView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.listview_item_enter));
        }


        return convertView;
    }

    private class HotsHolder {
        ImageView iv_header;
        TextView tv_title, tv_user_name, tv_time, tv_position, tv_desc;
    }

}
