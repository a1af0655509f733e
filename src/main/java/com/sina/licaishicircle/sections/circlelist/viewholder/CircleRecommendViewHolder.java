/*
 * Binds one recommended circle from an MBaseCircleListModel into a list row. The constructor looks
 * up the icon, title, summary, heat and go-to views once, and renderData fills them on each bind.
 * Tapping the whole row or the go-to text opens CircleActivity for the model's circle_id, started
 * from the Context given at construction.
 */
package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.pelrezo.framework.AppConfig;

public class CircleRecommendViewHolder extends BaseViewHolder<MBaseCircleListModel> {
    private Context mContext;
    public ImageView iv_msg_icon;
    public TextView tv_title;
    public TextView desc_tv;
    public TextView hot_tv;
    public TextView tv_go_circle;
    private ImageLoader imageLoader;

    /**
     * Caches the shared ImageLoader instance and the child views so renderData does no view
     * lookups.
     */
    public CircleRecommendViewHolder(Context context, View itemView) {
        super(context, itemView);
        mContext = context;
        imageLoader = ImageLoader.getInstance();

        iv_msg_icon = (ImageView) itemView.findViewById(R.id.iv_msg_icon);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        hot_tv = (TextView) itemView.findViewById(R.id.hot_tv);
        desc_tv = (TextView) itemView.findViewById(R.id.desc_tv);
        tv_go_circle = (TextView) itemView.findViewById(R.id.tv_go_circle);
    }


    @Override
    public void renderData(final MBaseCircleListModel circleListModel) {
        // The image loads into the icon view with display options taken from AppConfig.
        imageLoader.displayImage(circleListModel.image, iv_msg_icon, AppConfig.radiu_90_options);
        desc_tv.setText(circleListModel.summary);
        tv_title.setText(circleListModel.title);
        // The heat value is shown after a fixed label prefix.
        hot_tv.setText("热度：" + circleListModel.hot);

        // Listeners are set again on every bind, so a reused row opens the circle of the model
        // bound now, not an earlier one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(CircleActivity.newIntentInstance(mContext, circleListModel.circle_id));
            }
        });

        // Gives the go-to text the same action as the row, so either tap opens the same circle.
        tv_go_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(CircleActivity.newIntentInstance(mContext, circleListModel.circle_id));
            }
        });
    }
}
