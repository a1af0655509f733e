/*
 * Card for a planner who is live now, shown in a CardViewPager. createView inflates the layout and
 * caches its views, and onBind fills the avatar, name, viewer count and title and starts the live
 * animation. isOldSmallPhone hides the animation instead on screens of 240 dpi or less.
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
import com.pelrezo.framework.ui.widget.GiftView;

public class LcsCardLivingViewHolder implements CardViewPager.CardViewHolder<HomePlannerModel> {

    private ImageView lcs_usergoto;
    private TextView lcs_userName;
    private TextView mTextPeople;
    private TextView tv_live_title;
    private GiftView live_status_gif;

    @Override
    public View createView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.lcs_home_recommend_living_layout, null);
        lcs_usergoto = (ImageView) view.findViewById(R.id.lcs_usergoto);
        lcs_userName = (TextView) view.findViewById(R.id.lcs_userName);
        mTextPeople = (TextView) view.findViewById(R.id.tv_people);
        live_status_gif = (GiftView) view.findViewById(R.id.live_status_gif);
        tv_live_title = (TextView) view.findViewById(R.id.tv_live_title);
        return view;
    }

    @Override
    public void onBind(Context context, int position, HomePlannerModel data) {
        LcsImageLoader.loadUserCircleImage(lcs_usergoto, data.image);
        lcs_userName.setText(data.name);
        // Once hidden, the animation view is never made visible again on this instance. Screen
        // density does not change while the app runs, so each bind takes the same branch.
        if (isOldSmallPhone(context)) {
            live_status_gif.setVisibility( View.GONE);
        } else {
            live_status_gif.setMovieResource(R.drawable.livegif);
        }
        // The count is followed by the text for "people watching now". The circle info and its
        // live entry must be non-null.
        mTextPeople.setText(data.getCircle_info().getLive().getPeople()+"人正在观看");
        tv_live_title.setText(data.getCircle_info().getLive().getLiveTitle());
    }
    /**
     * Returns true at or below 240 dpi and false above it. For example, 240 gives true and the
     * animation is hidden, while 320 gives false.
     */
    private boolean isOldSmallPhone(Context context) {
        int screenDensity =context.getResources().getDisplayMetrics().densityDpi;
        if (screenDensity > 240 ) {
            return false;
        }
        return true;
    }
}
