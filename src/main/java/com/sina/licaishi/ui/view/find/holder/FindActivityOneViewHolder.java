/*
 * Base holder for the activity block. It finds the first cover, title and summary views and owns
 * setItemData, which the two-, three- and four-slot subclasses call for every slot. Here
 * setViewData binds the first list item and makes the whole row clickable through a
 * BannerClickListener tagged "find_activity_one".
 */
package com.sina.licaishi.ui.view.find.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishilibrary.model.TalkTopModel;

import java.util.List;

public class FindActivityOneViewHolder extends RecyclerView.ViewHolder {
    /**
     * One shared ImageLoader singleton, used by setItemData for every slot, including the slots of
     * subclasses.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public ImageView iv_cover_one;
    public TextView tv_title_one;
    public TextView tv_summary_one;

    public FindActivityOneViewHolder(View view) {
        super(view);
        iv_cover_one = (ImageView) view.findViewById(R.id.iv_cover_one);
        tv_title_one = (TextView) view.findViewById(R.id.tv_title_one);
        tv_summary_one = (TextView) view.findViewById(R.id.tv_summary_one);

    }

    public void setViewData(List<TalkTopModel> talkTopModels, Context context) {
        // A null or empty list leaves the row unbound; items after the first are not shown.
        if (talkTopModels == null || talkTopModels.size() < 1) return;
        setItemData(talkTopModels.get(0), iv_cover_one, tv_title_one, tv_summary_one);
        // The subclasses put listeners on per-slot layouts, but this version uses the entire item
        // view as the click target.
        itemView.setOnClickListener(new BannerClickListener(context, talkTopModels.get(0),
                1, "find_activity_one"));
    }

    /**
     * The image is always loaded. Title and summary are written only when show_text is 1,
     * otherwise they are cleared.
     */
    public void setItemData(TalkTopModel model, ImageView imageView, TextView title, TextView summary) {
        imageLoader.displayImage(model.getImg(), imageView);
        if (model.getShow_text() == 1) {
            title.setText(model.getTitle());
            summary.setText(model.getSummary());
        } else {
            title.setText("");
            summary.setText("");
        }
    }
}
