package com.sina.licaishi.ui.viewRender;

import android.text.TextUtils;

import com.nostra13.sinaimageloader.core.b.c;
import com.nostra13.sinaimageloader.core.c_2;
import com.nostra13.sinaimageloader.core.d_2;
import com.sina.licaishi.R;
import com.sina.licaishi.model.MFundTopicBaseModel;
import com.sina.licaishi.ui.viewHolder.FundTopicViewHolder;

/**
 * 基金专题渲染类
 */

public class FundTopicRender {

    public static c_2 mOptions = new c_2.a_2()
            // 设置图片Uri为空的时候显示的图片
            .showImageForEmptyUri(R.drawable.bg_girl_msg_default)
                    // 设置图片加载失败的时候显示的图片
            .showImageOnFail(R.drawable.bg_girl_msg_default)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).displayer(new c(0)).build();


    /**
     * 基金专题渲染数据方法
     * @param holder    viewHolder
     * @param model     基金专题数据Model
     * @param mImageLoader  图片加载对象
     */
    public static void fundTopicRenderData(FundTopicViewHolder holder, MFundTopicBaseModel model, d_2 mImageLoader){
        if (!TextUtils.isEmpty(model.getImg())) {
            mImageLoader.a(model.getImg(), holder.iv_fund_image, mOptions);
        } else {
            holder.iv_fund_image.setImageResource(R.drawable.bg_girl_msg_default);
        }
        holder.tv_title.setText(TextUtils.isEmpty(model.getTitle()) ? "--" : model.getTitle());
        holder.tv_summary.setText(TextUtils.isEmpty(model.getTag()) ? "" : model.getTag());
    }
}
