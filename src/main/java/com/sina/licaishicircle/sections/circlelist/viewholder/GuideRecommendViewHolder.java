/*
 * Binds one recommended circle row in a guide list. The constructor looks up the views once, and
 * renderData fills them per item with the image, summary, title and a labelled hot count.
 * renderData also ties the check box to that item, so each toggle passes the item's circle_id and
 * new state to the listener given to setCheckChangeListener. The listener field is read when the
 * toggle happens, so it can be set before or after binding, and if it is null toggles are dropped.
 */
package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.sections.circlelist.intermediary.CircleGuideIntermediary;
import com.pelrezo.framework.AppConfig;

public class GuideRecommendViewHolder extends BaseViewHolder<MBaseCircleListModel> {
    private ImageLoader imageLoader;
    private Context mContext;
    public ImageView iv_msg_icon;
    public TextView tv_title;
    public TextView hot_tv;
    public TextView desc_tv;
    public CheckBox cb_check_circle;

    private CircleGuideIntermediary.CircleChangeListener circleChangeListener;

    public void setCheckChangeListener(CircleGuideIntermediary.CircleChangeListener circleChangeListener) {
        this.circleChangeListener = circleChangeListener;
    }

    public GuideRecommendViewHolder(Context context, int layoutId, ViewGroup parent) {
        super(context, layoutId, parent);
        mContext = context;
        // One shared ImageLoader instance is kept, so repeated binds reuse its cache and
        // configuration.
        imageLoader = ImageLoader.getInstance();
        iv_msg_icon = itemView.findViewById(R.id.iv_msg_icon);
        tv_title = itemView.findViewById(R.id.tv_title);
        hot_tv = itemView.findViewById(R.id.hot_tv);
        desc_tv = itemView.findViewById(R.id.desc_tv);
        cb_check_circle = itemView.findViewById(R.id.cb_check_circle);
    }

    @Override
    public void renderData(final MBaseCircleListModel circleListModel) {
        // Images use the shared AppConfig.radiu_90_options display settings, so every row's icon
        // gets the same styling.
        imageLoader.displayImage(circleListModel.image, iv_msg_icon, AppConfig.radiu_90_options);
        desc_tv.setText(circleListModel.summary);
        tv_title.setText(circleListModel.title);
        hot_tv.setText("热度：" + circleListModel.hot);
        // A new listener is installed on each bind and captures this bind's model, so a recycled
        // holder reports the circle_id of the item it currently shows.
        cb_check_circle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (null != circleChangeListener) {
                    circleChangeListener.checkChange(circleListModel.circle_id, isChecked);
                }
            }
        });
    }
}
