/*
 * Displays a plain list of reply items, each showing an avatar, name, content, time and a floor
 * number suffixed with "#". getView builds or reuses a row through a ViewHolder stored as the
 * view's tag, then fills it from the MPlanTalkModel at that position. The same placeholder HTML
 * used by PlanTalkListAdapter is replaced with coloured text, while other content goes straight to
 * ExpsManager. A null list counts as empty, addItem puts an item first and addItems puts one last.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.model.MPlanTalkModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.ExpsManager;
import com.pelrezo.framework.util.StringUtils;

import java.util.ArrayList;

public class PlanTalkSubListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<MPlanTalkModel> mList;
    private ImageLoader imageLoader;

    public PlanTalkSubListAdapter(ArrayList<MPlanTalkModel> data, Context context) {
        mContext = context;
        mList = data;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Resources res = mContext.getResources();
        MPlanTalkModel mListItem = mList.get(position);
        ViewHolder holder;
        // Views are looked up only on inflation and cached in the holder, which is kept as the
        // view's plain tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_plan_talk_sub_list_item, null);
            holder = new ViewHolder();
            holder.header = (ImageView) convertView.findViewById(R.id.img_plan_more_item_head);
            holder.name = (TextView) convertView.findViewById(R.id.tv_plan_more_item_name);
            holder.content = (TextView) convertView.findViewById(R.id.tv_plan_more_item_content);
            holder.time = (TextView) convertView.findViewById(R.id.tv_plan_more_item_time);
            holder.num = (TextView) convertView.findViewById(R.id.tv_plan_more_item_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For a null item nothing is rebound, so a recycled row keeps whatever it displayed
        // before.
        if (mListItem != null) {

            imageLoader.displayImage(mListItem.getImage(), holder.header, AppConfig.radius_5_options);
            holder.name.setText(mListItem.getName());
            // A user type of "2" adds the lcs_flag drawable after the name; any other value clears
            // it.
            if (mListItem.getU_type().equals("2")) {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, res.getDrawable(R.drawable.lcs_flag), null);
            } else {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // The floor label always ends with an icon: lock for "1", unlock for any other value.
            if (mListItem.getIs_anonymous().equals("1")) {
                holder.num.setCompoundDrawablesWithIntrinsicBounds(null, null, res.getDrawable(R.drawable.plan_talk_lock), null);
            } else {
                holder.num.setCompoundDrawablesWithIntrinsicBounds(null, null, res.getDrawable(R.drawable.plan_talk_unlock), null);
            }
            String str = mListItem.getContent();
            String suffix = "<span style=\"color:#9a7815\">本条说说仅限购买该计划的用户可见~</span>";
            if (suffix.equalsIgnoreCase(str)) {
                String suffix_str = "本条说说仅限购买该计划的用户可见~";
                holder.content.setText(Html.fromHtml(StringUtils.wrapWithColor(suffix_str, "#ec940e")));
            } else {
                // Unlike the main list, the content is passed to ExpsManager as a raw string
                // without Html.fromHtml.
                holder.content.setText(ExpsManager.getInstance().toSpannable(mContext, str));
            }

            holder.time.setText(LcsUtil.formatTimeline(mListItem.getC_time()));
            holder.num.setText(mListItem.getFloor_num() + "#");
        }
        return convertView;
    }

    private class ViewHolder {

        ImageView header;
        TextView name;
        TextView content;
        TextView time;
        TextView num;

    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never called on it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is used as the id.
        return mList == null ? 0 : position;
    }

    /**
     * Inserts at index 0, so the new item becomes the first row.
     */
    public void addItem(MPlanTalkModel planTalkModel) {
        mList.add(0, planTalkModel);
    }

    /**
     * Appends the item, so it becomes the last row.
     */
    public void addItems(MPlanTalkModel talk) {
        mList.add(talk);
    }
}
