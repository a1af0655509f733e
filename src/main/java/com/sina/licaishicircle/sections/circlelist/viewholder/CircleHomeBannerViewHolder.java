package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.commonuilib.SinaBanner.SinaViewHolder;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.constants.Constants;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

/**
 * One page of the circle home's banner: the banner's image, and a tap handled as every banner of
 * the app is (the host's banner click: web page, circle, course, ...).
 */
public class CircleHomeBannerViewHolder implements SinaViewHolder<TalkTopModel> {
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.lcs_circle_banner_item, null);
        mImageView = (ImageView) view.findViewById(R.id.banner_image);
        return view;
    }

    @Override
    public void onBind(Context context, int position, TalkTopModel model) {
        ImageLoader.getInstance().displayImage(model.getImg(), mImageView, Constants.lcs_circle_options_0c0c0);
        ModuleProtocolUtils.getBaseApp(context).getCommonModuleProtocol().BannerClickListener(mImageView,
                context, model, 0, "click_circle_banner", position);
    }
}
