/*
 * Pages a ViewPager through a list of prepared ImageViews, one page per view, and pairs page n
 * with talkTopModels entry n for click handling. Each page loads the URL kept in its view's tag,
 * or shows a default banner drawable when the tag is null or empty, and is then added to the
 * container. The same view object is returned as the page key, and isViewFromObject compares keys
 * by identity. refDatas swaps both lists in place and notifies the pager.
 */
package com.sina.licaishi_discover.sections.ui.adatper;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi_discover.R;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.push.spns.utils.LogUtil;
import com.pelrezo.framework.AppConfig;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    private List<ImageView> imageViews;
    private List<TalkTopModel> talkTopModels;
    private Context mContext;
    private ImageLoader imageLoader;
    private int from;
    private String source;

    /**
     * from and source are passed through to the banner click handler. This constructor leaves
     * source null.
     */
    public BannerAdapter(Context mContext, List<ImageView> imageViews, List<TalkTopModel> talkTopModels, int from) {
        this.from = from;
        this.mContext = mContext;
        this.imageViews = imageViews;
        this.talkTopModels = talkTopModels;
        imageLoader = ImageLoader.getInstance();
    }

    public BannerAdapter(Context mContext, List<ImageView> imageViews, List<TalkTopModel> talkTopModels, int from,String source) {

        this.from = from;
        this.mContext = mContext;
        this.imageViews = imageViews;
        this.talkTopModels = talkTopModels;
        imageLoader = ImageLoader.getInstance();
        this.source = source;
    }

    public void refDatas(List<ImageView> imageViews, List<TalkTopModel> talkTopModels) {
        // Clearing and then adding reuses the list objects given at construction, so those lists
        // must be mutable.
        this.imageViews.clear();
        this.talkTopModels.clear();
        this.imageViews.addAll(imageViews);
        this.talkTopModels.addAll(talkTopModels);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageViews == null ? 0 : imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = imageViews.get(position);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The tag holds the image URL. Concatenating it with "" turns it into the String the
        // loader expects.
        if (imageView.getTag() != null && !imageView.getTag().equals("")) {
            imageLoader.displayImage(imageView.getTag() + "", imageView, AppConfig.radius_options);
        } else {
            imageView.setImageResource(R.drawable.deauftl_iv_banner);
        }
        container.addView(imageView);
        LogUtil.debug(talkTopModels.size() + "=====" + position);
        // The click handler is attached only when models exist. It then reads the model at this
        // position, so talkTopModels needs at least as many entries as imageViews.
        if (talkTopModels.size() > 0) {
            ModuleProtocolUtils.getBaseApp(mContext).getCommonModuleProtocol().BannerClickListener(imageView, mContext,
                    talkTopModels.get(position), from,source,position);
        }
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
