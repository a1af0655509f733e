/*
 * Pages banner images in a ViewPager. The adapter holds a list of ImageViews and a list of
 * TalkTopModels that match by index. instantiateItem adds the ImageView at a position to the pager
 * and loads its image from the URL kept in its tag. It also attaches a BannerClickListener built
 * from the model at the same index. destroyItem removes the view again so it can be re-added
 * later.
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
import com.sina.push.spns.utils.LogUtil;
import com.pelrezo.framework.AppConfig;

import java.util.List;

public class TalkBannerAdapter extends PagerAdapter{

    private Context mContext;
    /**
     * The lists are held by reference, not copied, so refDatas changes the caller's lists too.
     */
    private List<ImageView> imageViews;
    private List<TalkTopModel> talkTopModels;
    private ImageLoader imageLoader;
    private int from;
    private String source;

    public TalkBannerAdapter(Context context, List<ImageView> imageViews, List<TalkTopModel> talkTopModels, int from) {
        this.from = from;
        mContext = context;
        this.imageViews = imageViews;
        this.talkTopModels = talkTopModels;
        imageLoader = ImageLoader.getInstance();
    }

    public TalkBannerAdapter(Context context, List<ImageView> imageViews, List<TalkTopModel> talkTopModels, int from,String source) {
          this(context,imageViews,talkTopModels,from);
          this.source = source;
    }

    /**
     * The held lists are cleared before the copy. The arguments must therefore be different list
     * objects, or both would end up empty.
     */
    public void refDatas(List<ImageView> imageViews, List<TalkTopModel> talkTopModels){
        this.imageViews.clear();
        this.talkTopModels.clear();
        this.imageViews.addAll(imageViews);
        this.talkTopModels.addAll(talkTopModels);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The page count follows the image list only. When models are present, that list must be
        // at least as long, because models are looked up by the same position.
        return imageViews == null ? 0 : imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so plain identity is
        // enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = imageViews.get(position);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The tag holds the image URL. A null or empty tag shows the default banner drawable.
        if(imageView.getTag() == null || imageView.getTag().equals("")){
            imageView.setImageResource(R.drawable.deauftl_iv_banner);
        }else{
            imageLoader.displayImage(imageView.getTag() + "" , imageView, AppConfig.radius_options);
        }
        container.addView(imageView);
        LogUtil.debug(talkTopModels.size() +"=====" + position );

        // With no models, banners are shown without click handling. Otherwise each page uses the
        // model at its own index.
        if(talkTopModels.size() > 0){
            imageView.setOnClickListener(new BannerClickListener(mContext, talkTopModels.get(position), from, source, position));
        }
        return imageView;
    }

    /**
     * The ImageViews are reused from the list, so each one must be detached here before
     * instantiateItem can add it to the container again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

}
