/*
 * Binds MAskModel entries to question rows: the content, the asker's name or an anonymous label,
 * the ind name, a whole-number price and a formatted creation time. The first time each position
 * is displayed, the row also plays an enter animation. Positions that have already animated are
 * tracked in animationMap for as long as the adapter lives, so scrolling back does not replay the
 * animation.
 */
package com.sina.licaishi.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.mock_trade.model.MAskModel;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class QuestionListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<MAskModel> list;
    private Context context;
    private Handler mHandler;

    /**
     * Keys are positions that have already played the enter animation, and each value just repeats
     * its key. Nothing removes entries, so a position keeps its "already animated" mark even if
     * the list contents change.
     */
    private HashMap<Integer, Integer> animationMap;

    public QuestionListAdapter(Context context, Handler handler,
                               ArrayList<MAskModel> list) {
        this.context = context;
        this.mHandler = handler;
        this.list = list;
        mInflater = LayoutInflater.from(this.context);

        animationMap = new HashMap<Integer, Integer>();
    }

    @Override
    public int getCount() {
        if (list != null && !list.isEmpty()) {
            return list.size();
        }
        return 0;
    }

    @Override
    public MAskModel getItem(int position) {
        if (list != null && !list.isEmpty()) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        QuestionHolder holder = null;
        if (convertView == null) {
            holder = new QuestionHolder();
            convertView = mInflater.inflate(R.layout.question_list_item, null);
            // The title and price ids come from other modules' R classes; the other ids come from
            // the app's own R class.
            holder.tv_title = (TextView) convertView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_ind = (TextView) convertView.findViewById(R.id.tv_ind);
            holder.tv_price = (TextView) convertView.findViewById(com.android.uilib.R.id.tv_price);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            convertView.setTag(holder);
        } else {
            holder = (QuestionHolder) convertView.getTag();
        }
        final MAskModel item = getItem(position);
        if (item != null) {
            holder.tv_title.setText(item.getContent());
            // An is_anonymous value of exactly "1" hides the asker's name behind the anonymous
            // string resource; any other value, including null, shows wb_name.
            if ("1".equals(item.getIs_anonymous())) {
                holder.tv_name.setText(context.getString(R.string.anonymous));
            } else {
                holder.tv_name.setText(item.getWb_name());
            }
            holder.tv_ind.setText(item.getInd_name());
            // The int cast truncates toward zero before "元" is appended, so a price of 99.9 shows
            // as "99元".
            holder.tv_price.setText(((int) item.getPrice()) + "元");
            holder.tv_time.setText(LcsUtil.formatTimeline(item.getC_time()));

        }

        // The check runs even when the item is null, so each position animates once on its first
        // display.
        if (!animationMap.containsKey(position)) {
            animationMap.put(position, position);
            Animation anim = AnimationUtils.loadAnimation(context,
                    R.anim.listview_item_enter);
            convertView.startAnimation(anim);
        }

        return convertView;
    }

    class QuestionHolder {
        TextView tv_title;
        TextView tv_name;

        TextView tv_ind;
        TextView tv_price;

        TextView tv_time;
    }
}
