/*
 * Binds one promotion entry to a RecyclerView row. The constructor looks up a cover image and two
 * text views once. setViewData passes a non-null model to setItemData and then attaches a
 * BannerClickListener built from the context, the model, the number 1 and the tag
 * "finance_promote". setItemData loads the image through the shared ImageLoader and fills or
 * clears the two texts.
 */
package com.sina.licaishi.ui.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishilibrary.model.TalkTopModel;

public class FinancePromoteViewHolder extends RecyclerView.ViewHolder {
    /**
     * Singleton loader taken in the constructor; setItemData relies on it being set before any
     * bind.
     */
    private ImageLoader imageLoader ;
    public ImageView iv_cover_one;
    public TextView tv_title_one;
    public TextView tv_summary_one;

    public FinancePromoteViewHolder(View itemView) {
        super(itemView);
        this.imageLoader= ImageLoader.getInstance();
        this.iv_cover_one = (ImageView) itemView.findViewById(R.id.iv_cover_one);
        this.tv_title_one = (TextView) itemView.findViewById(R.id.tv_title_one);
        this.tv_summary_one = (TextView) itemView.findViewById(R.id.tv_summary_one);
    }

    /**
     * A null model returns without touching the views or the click listener, so a recycled row
     * keeps whatever an earlier bind left on it.
     */
    public void setViewData(TalkTopModel bannerModel, final Context mContext) {
        if (bannerModel != null) {
            setItemData(bannerModel,iv_cover_one, tv_title_one, tv_summary_one);
            itemView.setOnClickListener(new BannerClickListener(mContext, bannerModel,1, "finance_promote"));
        }
    }


    /**
     * The target views are parameters rather than the fields, so this can fill any cover, title
     * and summary trio, not only this holder's own.
     */
    public void setItemData(TalkTopModel smallBannerModel,ImageView iv_cover, TextView tv_title, TextView tv_content){
        imageLoader.displayImage(smallBannerModel.getImg(), iv_cover);
        // Title and summary are written only when show_text is 1; for any other value these views
        // are cleared.
        if (smallBannerModel.getShow_text() == 1) {
            tv_title.setText(smallBannerModel.getTitle());
            tv_content.setText(smallBannerModel.getSummary());
        } else {
            tv_title.setText("");
            tv_content.setText("");
        }
    }
}
