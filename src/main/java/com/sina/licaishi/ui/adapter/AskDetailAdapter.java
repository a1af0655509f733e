/*
 * Shows users' comments in a list. Each row has the question text, the asker's name, an optional
 * score reason, an industry name and a 1 to 5 satisfaction rating. Rows are reused through a
 * holder kept in the view's tag, and each bind rewrites every field, so a reused row shows only
 * its current item. A score outside 1 to 5, or one that cannot be parsed, shows the row as unrated
 * with the grey label.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.sina.licaishi.R;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.mock_trade.model.MAskModel;

public class AskDetailAdapter extends ListBaseAdapter<MAskModel> {

    private Context context = null;

    public AskDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated only when none is passed in for reuse. Its holder is stored as the
        // tag and read back below for both new and reused rows.
        if (view == null) {
            // Inflating with a null parent means the layout params of the row layout's root are
            // not applied.
            view = LayoutInflater.from(context).inflate(R.layout.ask_detail_usercomment, null);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
        }
        MAskModel model = getItem(position);
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.tv_content.setText("问题：" + model.getContent());
        // A name that LcsUtil.isNull judges null shows the anonymous string resource.
        if (LcsUtil.isNull(model.getU_name())) {
            holder.tv_name.setText(R.string.anonymous);
        } else {
            holder.tv_name.setText(model.getU_name());
        }
        // The reason view hides when the reason is empty, but its text is set either way.
        if (TextUtils.isEmpty(model.getA_score_reason())) {
            holder.tv_title.setVisibility(View.GONE);
        } else {
            holder.tv_title.setVisibility(View.VISIBLE);
        }
        holder.tv_title.setText(model.getA_score_reason());
        holder.tv_indname.setText(model.getInd_name());
        try {
            // A null or non-numeric score throws NumberFormatException. The catch then shows the
            // row as unrated, like the default case below.
            int progress = Integer.parseInt(model.getA_score());
            // Example: a score of "4" sets the bar to 4 and shows the satisfied_4 text with the
            // colored label, while "0" or "7" falls to the default branch.
            holder.rb_comment.setProgress(progress);
            holder.tv_satisfied.setVisibility(View.VISIBLE);

            holder.tv_satisfied_grey.setVisibility(View.GONE);
            switch (progress) {
                case 1:
                    holder.tv_satisfied.setText(R.string.satisfied_1);
                    break;
                case 2:
                    holder.tv_satisfied.setText(R.string.satisfied_2);
                    break;
                case 3:
                    holder.tv_satisfied.setText(R.string.satisfied_3);
                    break;
                case 4:
                    holder.tv_satisfied.setText(R.string.satisfied_4);
                    break;
                case 5:
                    holder.tv_satisfied.setText(R.string.satisfied_5);
                    break;
                // The default branch covers 0, negatives and anything above 5. It resets the bar
                // and swaps to the grey label.
                default:
                    holder.tv_satisfied.setText("未评价");
                    holder.rb_comment.setProgress(0);
                    holder.tv_satisfied.setVisibility(View.GONE);
                    holder.tv_satisfied_grey.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.tv_satisfied.setText("未评价");
            holder.rb_comment.setProgress(0);
            holder.tv_satisfied.setVisibility(View.GONE);
            holder.tv_satisfied_grey.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Looks up each row view once. tv_title uses an id from the richstore module's R class, not
     * this app's.
     */
    private class ViewHolder {
        public final RelativeLayout rl_parent;
        public final RatingBar rb_comment;
        public final TextView tv_indname;
        public final TextView tv_name;
        public final TextView tv_satisfied;
        public final TextView tv_satisfied_grey;
        public final TextView tv_title;
        public final TextView tv_content;
        public final View root;

        public ViewHolder(View view) {
            tv_satisfied_grey = (TextView) view.findViewById(R.id.tv_satisfied_grey);
            tv_satisfied = (TextView) view.findViewById(R.id.tv_satisfied);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            rb_comment = (RatingBar) view.findViewById(R.id.rb_comment);
            tv_indname = (TextView) view.findViewById(R.id.tv_ind_name);
            rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
            tv_title = (TextView) view.findViewById(com.sina.lcs.richstore.R.id.tv_title);
            tv_content = (TextView) view.findViewById(R.id.tv_content);

            root = view;

        }
    }
}
