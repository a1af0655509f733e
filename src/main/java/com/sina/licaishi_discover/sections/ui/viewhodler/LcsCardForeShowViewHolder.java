/*
 * Card for a planner with an upcoming live session, shown in a CardViewPager. createView inflates
 * the layout and caches the avatar, name, follower count and title views in fields, and onBind
 * fills them from a HomePlannerModel. onBind uses those fields, so createView must run first on
 * the same instance.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.licaishi.commonuilib.cardviewpager.CardViewPager;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.model.HomePlannerModel;

public class LcsCardForeShowViewHolder implements CardViewPager.CardViewHolder<HomePlannerModel> {

    private ImageView lcs_usergoto;
    private TextView lcs_userName;
    private TextView mTextPeople;
    private TextView tv_live_title;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.lcs_home_recommend_foreshow_layout, null);
        lcs_usergoto = (ImageView) view.findViewById(R.id.lcs_usergoto);
        lcs_userName = (TextView) view.findViewById(R.id.lcs_userName);
        mTextPeople = (TextView) view.findViewById(R.id.tv_people);
        tv_live_title = (TextView) view.findViewById(R.id.tv_live_title);
        return view;
    }

    @Override
    public void onBind(Context context, int position, HomePlannerModel data) {
        LcsImageLoader.loadUserCircleImage(lcs_usergoto, data.image);
        lcs_userName.setText(data.name);
        // Reads the live entry through the circle info with no null checks, so bound data must
        // carry both. The count is followed by the text for "people following".
        mTextPeople.setText(data.getCircle_info().getLive().getPeople()+"人关注");
        tv_live_title.setText(data.getCircle_info().getLive().getLiveTitle());
    }
}
