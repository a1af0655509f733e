/*
 * Shows topics as rows with a title and an HTML keyword line, reusing rows through a holder stored
 * in the view's tag. The list passed in is used directly rather than copied, so changes the caller
 * makes to it are what the rows show.
 */
package com.sina.licaishi.ui.adapter;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.fennenix_library.stock.model.TopicModel;
import com.sina.licaishilibrary.model.TopicKeywordModel;
import com.pelrezo.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HotTopicListAdapter extends BaseAdapter {

    private FragmentActivity activity;
    private ArrayList<TopicModel> list;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;

    public HotTopicListAdapter(FragmentActivity activity, ArrayList<TopicModel> list) {
        this.activity = activity;
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    @Override
    public TopicModel getItem(int position) {
        // Returns null instead of throwing when the list is null or empty; getView then leaves the
        // row's texts as they were.
        return list != null && !list.isEmpty() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotTopicHolder holder = null;
        // A new row is inflated only when no recycled view is given; otherwise its holder comes
        // back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.topic_item, null);
            holder = new HotTopicHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_tags = (TextView) convertView.findViewById(R.id.tv_keywords);
            convertView.setTag(holder);
        } else {
            holder = (HotTopicHolder) convertView.getTag();
        }
        TopicModel data = getItem(position);
        if (data != null) {
            holder.tv_title.setText(data.getTitle());
            List<TopicKeywordModel> tags = data.getWords();
            if (tags != null && !tags.isEmpty()) {
                // Each keyword follows the orange label, preceded by two non-breaking spaces.
                // Words A and B become label + "&nbsp;&nbsp;A&nbsp;&nbsp;B". Keyword text is
                // parsed as HTML.
                StringBuilder sb = new StringBuilder(StringUtils.wrapWithColor("关键词：", "#ec940e"));
                for (int i = 0; i < tags.size(); i++) {
                    sb.append("&nbsp;&nbsp;").append(tags.get(i).getWord());
                }
                holder.tv_tags.setText(Html.fromHtml(sb.toString()));
            } else {
                // With no keywords, the line still shows the orange label, followed by a
                // placeholder word.
                holder.tv_tags.setText(Html.fromHtml(StringUtils.wrapWithColor("关键词：", "#ec940e") + "无"));
            }
        }
        return convertView;
    }

    /**
     * Caches the title and keyword views of one row so a recycled row skips the lookups.
     */
    class HotTopicHolder {
        TextView tv_title;
        TextView tv_tags;
    }
}
