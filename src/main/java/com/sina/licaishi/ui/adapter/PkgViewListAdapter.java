/*
 * Feeds a ListView with viewpoint entries, each showing title, summary, an industry label with
 * icon and color, and the first publish time. Rows are recycled through a ViewHolder kept as the
 * row's tag, and animationMap records positions already shown so the enter animation plays only
 * the first time a position is bound. setPkgIndIcon picks the label's icon and colored name from
 * the industry id after getView has set the plain name.
 */
package com.sina.licaishi.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.IndType;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 组合观点列表
 */

public class PkgViewListAdapter extends BaseAdapter {
    private ArrayList<MViewModel> mList;
    private Context mContext;
    /**
     * Positions that have already played the enter animation; the key is all that matters, the
     * value just repeats it, and nothing shown removes entries.
     */
    private HashMap<Integer,Integer> animationMap;
    public PkgViewListAdapter(ArrayList<MViewModel> mList, Context context) {
        this.mList = mList;
        mContext = context;
        animationMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows.
        return (null == mList || mList.isEmpty()) ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null or empty list this returns null, and getView then skips binding.
        return (null == mList || mList.isEmpty()) ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pkg_detail_item, null);
            // The title id is resolved from the other module's R class while the rest come from
            // this app's R.
            holder.tv_title = (TextView) convertView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_industry = (TextView) convertView.findViewById(R.id.tv_industry);
            holder.tv_publish_time = (TextView) convertView.findViewById(R.id.tv_publish_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MViewModel model = (MViewModel) getItem(position);
        if (null != model) {
            holder.tv_title.setText(model.getTitle());
            holder.tv_content.setText(model.getSummary());
            // The plain industry name is set first; setPkgIndIcon then overwrites it with a
            // colored name for ids 1 to 4 and 6 to 8, so for id 5 or an unknown id this plain text
            // stays.
            holder.tv_industry.setText(IndType.getName(Integer.valueOf(model.getInd_id())));
            setPkgIndIcon(holder.tv_industry, model.getInd_id());
            holder.tv_publish_time.setText(LcsUtil.formatTimeline(model.getP_time_first()));
        }

        // Only a position's first binding records it and starts the animation; scrolling back to
        // it shows the row without animating.
        if(!animationMap.containsKey(position)){
            animationMap.put(position,position);
            convertView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.listview_item_enter));
        }
        return convertView;
    }

    /**
     * Maps an industry id to a left icon and, for ids 1 to 4 and 6 to 8, a colored name; for
     * example id 3 gets the futures icon and its name in its own color. Id 5 gets only the icon,
     * and any other id sets nothing.
     */
    private void setPkgIndIcon(TextView tv, int ind_id) {
        Resources resource = mContext.getResources();
        Drawable iconDraw = null;
        switch (ind_id) {
            case 1://股票
                iconDraw = resource.getDrawable(R.drawable.icon_small_stock_a_default);
                tv.setCompoundDrawablesWithIntrinsicBounds(iconDraw, null, null, null);
                tv.setText(Html.fromHtml(StringUtils.wrapWithColor(IndType.getName(ind_id), "#de4d1e")));
                break;
            case 2://基金
                iconDraw = resource.getDrawable(R.drawable.icon_small_fund_default);
                tv.setCompoundDrawablesWithIntrinsicBounds(iconDraw, null, null, null);
                tv.setText(Html.fromHtml(StringUtils.wrapWithColor(IndType.getName(ind_id), "#e27b0f")));
                break;
            case 3://期货
                iconDraw = resource.getDrawable(R.drawable.icon_small_future_default);
                tv.setCompoundDrawablesWithIntrinsicBounds(iconDraw, null, null, null);
                tv.setText(Html.fromHtml(StringUtils.wrapWithColor(IndType.getName(ind_id), "#2e9b95")));
                break;
            case 4://贵金属
                iconDraw = resource.getDrawable(R.drawable.icon_small_gold_default);
                tv.setCompoundDrawablesWithIntrinsicBounds(iconDraw, null, null, null);
                tv.setText(Html.fromHtml(StringUtils.wrapWithColor(IndType.getName(ind_id), "#a70040")));
                break;
            case 5://其他
                iconDraw = resource.getDrawable(R.drawable.icon_small_others_default);
                tv.setCompoundDrawablesWithIntrinsicBounds(iconDraw, null, null, null);
                break;
            case 6://美股
                iconDraw = resource.getDrawable(R.drawable.icon_small_stock_us_default);
                tv.setCompoundDrawablesWithIntrinsicBounds(iconDraw, null, null, null);
                tv.setText(Html.fromHtml(StringUtils.wrapWithColor(IndType.getName(ind_id), "#70368f")));
                break;
            case 7://港股
                iconDraw = resource.getDrawable(R.drawable.icon_small_stock_hk_default);
                tv.setCompoundDrawablesWithIntrinsicBounds(iconDraw, null, null, null);
                tv.setText(Html.fromHtml(StringUtils.wrapWithColor(IndType.getName(ind_id), "#375d81")));
                break;
            case 8://保险
                iconDraw = resource.getDrawable(R.drawable.icon_small_insurance_default);
                tv.setCompoundDrawablesWithIntrinsicBounds(iconDraw, null, null, null);
                tv.setText(Html.fromHtml(StringUtils.wrapWithColor(IndType.getName(ind_id), "#f3c300")));
                break;
            default:
                break;
        }
    }

    /**
     * Caches a row's four text views so recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView tv_title;
        TextView tv_content;
        TextView tv_industry;
        TextView tv_publish_time;
    }
}
