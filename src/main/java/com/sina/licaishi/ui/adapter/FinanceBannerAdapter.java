/*
 * Pages a prepared list of banner ImageViews in a ViewPager. Each page's image is loaded when the
 * page is instantiated, and the page gets a BannerClickListener built from the TalkTopModel at the
 * same index. The two lists run in parallel, and the page count comes from the views, so the model
 * list must be at least as long.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishilibrary.model.TalkTopModel;

import java.util.List;

public class FinanceBannerAdapter extends PagerAdapter {

    private Context mContext;

    private List<ImageView> imageViews;
    private List<TalkTopModel> talkTopModels;
    private ImageLoader imageLoader;

    public FinanceBannerAdapter(Context ctx, List<ImageView> views, List<TalkTopModel> models) {
        mContext = ctx;
        imageViews = views;
        talkTopModels = models;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return imageViews == null ? 0 : imageViews.size();
    }

    /**
     * instantiateItem returns the ImageView itself, so the page key is the view and an identity
     * check is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = imageViews.get(position);
        ImageView image = (ImageView) view;
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image's tag is used as its URL; a null or empty tag shows the default banner
        // instead.
        if (image.getTag() != null && !image.getTag().equals("")) {
            imageLoader.displayImage(image.getTag() + "", image);
        } else {
            image.setImageResource(R.drawable.default_banner);
        }
        // Pages are the caller's own ImageView objects, so destroyItem must remove a page before
        // the pager can add it again.
        container.addView(image);
        image.setOnClickListener(new BannerClickListener(mContext, talkTopModels.get(position), 0));
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
