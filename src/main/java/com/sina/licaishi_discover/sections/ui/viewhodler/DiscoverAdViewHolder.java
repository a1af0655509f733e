/*
 * Binds one advertisement image row in a RecyclerView. The constructor looks up the image view
 * once and keeps the context. rendView loads the model's image URL or clears the image, then hands
 * click handling for that image to the common module protocol. A null model leaves the row exactly
 * as it was last bound.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.fennenix.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi_discover.R;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

/**
 * 发现页广告-视图容器
 */

public class DiscoverAdViewHolder extends RecyclerView.ViewHolder{

    private ImageLoader imageLoader;
    private ImageView ad_imageView;
    private Context mContext;

    public DiscoverAdViewHolder(View itemView, Context context) {
        super(itemView);
        imageLoader = ImageLoader.getInstance();
        mContext = context;
        ad_imageView = itemView.findViewById(R.id.lcs_discover_item_ad);
    }

    public void rendView(final TalkTopModel model) {
        if (model != null) {
            if(!TextUtils.isEmpty(model.getImg())) {
                // With an empty image URL the ImageView is cleared, so a recycled holder does not
                // keep showing the image from its previous item.
                LcsImageLoader.loadImage(ad_imageView, model.getImg(), 3);
            } else {
                ad_imageView.setImageDrawable(null);
            }
            // The click listener is installed on every non-null bind and receives the current
            // model, so a recycled holder reacts for its new item. It is set even when the image
            // was cleared.
            ModuleProtocolUtils.getBaseApp(mContext).getCommonModuleProtocol().setgpsclicklistener(mContext, ad_imageView, model, 1);
        }
    }
}
