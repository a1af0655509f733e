/*
 * Fills a fund-topic row. The image is loaded through Universal Image Loader with one shared
 * option set, and the title and tag go to two text views with fallbacks for empty values.
 */
package com.sina.licaishi.ui.viewRender;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.model.MFundTopicBaseModel;
import com.sina.licaishi.ui.viewHolder.FundTopicViewHolder;

/**
 * 基金专题渲染类
 */

public class FundTopicRender {

    /**
     * Static and shared by every call. Empty URIs and failed loads show the default picture, and
     * results are cached in memory and on disk. A corner radius of 0 leaves the corners square.
     */
    public static DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            // 设置图片Uri为空的时候显示的图片
            .showImageForEmptyUri(R.drawable.bg_girl_msg_default)
                    // 设置图片加载失败的时候显示的图片
            .showImageOnFail(R.drawable.bg_girl_msg_default)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).displayer(new RoundedBitmapDisplayer(0)).build();


    /**
     * 基金专题渲染数据方法
     * @param holder    viewHolder
     * @param model     基金专题数据Model
     * @param mImageLoader  图片加载对象
     */
    public static void fundTopicRenderData(FundTopicViewHolder holder, MFundTopicBaseModel model, ImageLoader mImageLoader){
        // model must be non-null. An empty image URL sets the default drawable directly, which
        // also replaces any image a recycled holder showed. An empty title shows "--" and an empty
        // tag shows nothing.
        if (!TextUtils.isEmpty(model.getImg())) {
            mImageLoader.displayImage(model.getImg(), holder.iv_fund_image, mOptions);
        } else {
            holder.iv_fund_image.setImageResource(R.drawable.bg_girl_msg_default);
        }
        holder.tv_title.setText(TextUtils.isEmpty(model.getTitle()) ? "--" : model.getTitle());
        holder.tv_summary.setText(TextUtils.isEmpty(model.getTag()) ? "" : model.getTag());
    }
}
