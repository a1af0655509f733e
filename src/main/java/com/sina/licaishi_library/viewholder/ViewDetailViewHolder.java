/*
 * Binds one article-style recommendation item: cover, name and avatar, date, a title prefixed with
 * its first topic, summary, one tag, praise icon and count, and a video marker. getViewHolder
 * inflates the layout and setViewData fills it. The integer from getFrom() decides which parts are
 * hidden: 1 and 2 hide the tag, 2 hides the praise text, and 2 or 4 hide the user row.
 */
package com.sina.licaishi_library.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.licaishi_library.R;
import com.sina.fennenix_library.model.HotTopicModel;
import com.sina.fennenix_library.model.ViewDetailModel;
import com.sina.licaishilibrary.util.ImageUrlUtil;

public class ViewDetailViewHolder extends LcsHomeBaseViewHolder<ViewDetailModel> {

    //第一层
    private TextView lcs_userName;//用户名
    private TextView view_title;//标题
    private TextView view_content;//内容
    private TextView view_label;//标签
    private TextView view_time;//日期
    private ImageView lcs_usergoto;//用户头像 顶置资讯logo
    private ImageView image;//封面图

    //第三层
    private View user_layout;//第三层
    public TextView view_link_txt;//点赞
    private ImageView video_img;

    /**
     * Views are found through the base class findViewById and cast, so the layout inflated in
     * getViewHolder must hold these ids with matching types.
     */
    public ViewDetailViewHolder(View itemView) {
        super(itemView);
        lcs_userName = (TextView) findViewById(R.id.lcs_userName);
        view_title = (TextView) findViewById(R.id.view_title);
        view_content = (TextView) findViewById(R.id.view_content);
        view_label = (TextView) findViewById(R.id.view_label);
        view_time = (TextView) findViewById(R.id.view_time);
        view_link_txt = (TextView) findViewById(R.id.view_link_txt);
        lcs_usergoto = (ImageView) findViewById(R.id.lcs_usergoto);
        image = (ImageView) findViewById(R.id.image);
        user_layout = findViewById(R.id.user_layout);
        video_img = (ImageView) findViewById(R.id.video_img);
    }

    @Override
    public void setViewData(ViewDetailModel groupModel) {
        if (groupModel != null) {
            // The cover is shown only when the model has an image path, which is requested through
            // ImageUrlUtil with the "720/" segment.
            if (!TextUtils.isEmpty(groupModel.image)) {
                image.setVisibility(View.VISIBLE);
                setImage(image, ImageUrlUtil.getImageUrl("720/", groupModel.image));
            } else {
                image.setVisibility(View.GONE);
            }
            // The name and avatar come from planner_info, and are cleared when it is absent.
            if (groupModel.planner_info != null) {
                lcs_userName.setText(groupModel.planner_info.name);
                setImage(lcs_usergoto, lcs_userName, groupModel.planner_info.image, groupModel.planner_info.p_uid);
            } else {
                lcs_userName.setText("");
                lcs_usergoto.setImageDrawable(null);
            }
            setDateText(view_time, groupModel.getShowTime());
            // 加入话题标签
            String title = groupModel.title;

            // Only the first topic is used. Its title is wrapped in # and placed before the title,
            // so topic "A" with title "B" gives "#A#B", and its id is stored as a string tag on
            // view_title.
            if (groupModel.topic != null && groupModel.topic.size() > 0) {
                HotTopicModel modelTopic = groupModel.topic.get(0);
                title = "#" + modelTopic.title + "#" + title;
                view_title.setTag("" + modelTopic.id);
            }

            setLinkText(view_title, title);
            setLinkText(view_content, groupModel.summary);
            if (groupModel.tag != null && groupModel.tag.size() > 0&&
                    getFrom()!=2&&
                    getFrom()!=1) {
                view_label.setText(groupModel.tag.get(0));
                view_label.setVisibility(View.VISIBLE);
            } else {
                view_label.setVisibility(View.GONE);
            }

            // is_praise 1 uses the lit icon with #ff484a text, and any other value uses the plain
            // icon with grey text. The bounds come from the drawable's minimum size before it is
            // placed on the left.
            if (groupModel.is_praise == 1) {
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.lcs_discover_zan_light);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                view_link_txt.setTextColor(Color.parseColor("#ff484a"));
                view_link_txt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);//只放左边
            } else {
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.lcs_discover_zan_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                view_link_txt.setTextColor(Color.parseColor("#7F7F7F"));
                view_link_txt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);//只放左边
            }

            // The count text stays empty for 0 or less, shows the number up to 99, and shows "99+"
            // above that; for example, 120 shows "99+".
            String abc = "";
            if (groupModel.praise_num > 99) {
                abc = "99+";
            } else if (groupModel.praise_num > 0) {
                abc = String.valueOf(groupModel.praise_num);
            }
            view_link_txt.setText(abc);

            view_link_txt.setVisibility((getFrom() == 2) ?
                    View.GONE : View.VISIBLE);
            user_layout.setVisibility((getFrom() == 2
                    ||getFrom()==4) ? View.GONE : View.VISIBLE);

            // The video marker appears when either media_url or video_id is non-empty.
            video_img.setVisibility(TextUtils.isEmpty(groupModel.media_url) && TextUtils.isEmpty(groupModel.video_id) ?
                    View.GONE : View.VISIBLE);
        }
    }

    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lcs_recommend_view_item, viewGroup, false);
        return new ViewDetailViewHolder(view);
    }

}
