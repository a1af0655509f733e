/*
 * Binds a circle chat message that carries a shared dynamic into a card. After the message type is
 * checked, the dynamic decides between two cards: a locked placeholder, or a content card with
 * text plus either a first image, an audio marker or text alone. renderData stores the message on
 * itemView and the dynamic on the content card as tags, and the click listeners read those tags at
 * tap time, so a tap acts on the last bound item. Tapping the card opens the dynamic detail screen
 * only while the show-detail marker is visible, and a single image opens a full-screen photo
 * viewer instead.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.uilib.view.RelativeInclude;
import com.tortatec.SensorStatisticEvent;
import com.sina.fennenix.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishilibrary.model.MDynamicModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.fragment.PhotoViewFragment;
import com.pelrezo.framework.util.DisplayUtils;

public class CircleDetailDynamicViewHolder extends CircleDetailBaseViewHolder {

    private RelativeInclude relativeInclude;
    /**
     * Context passed to the constructor; the click handlers use it for the toast, for navigation
     * and, cast to AppCompatActivity, to show the photo viewer, so that cast throws unless the
     * context is such an activity.
     */
    private Context mContext;

    public CircleDetailDynamicViewHolder(Context context, int type, ViewGroup parent) {
        super(context, type, parent);
        mContext = context;

        // The anchor and custom layout ids are set only when the inflated root is a
        // RelativeInclude; for any other root they are not applied.
        if (mItemView instanceof RelativeInclude) {
            relativeInclude = (RelativeInclude) mItemView;
            relativeInclude.setAnchorLayoutId(R.id.fl_circle_detail_content);
            relativeInclude.setCustomLayoutId(R.id.rl_circle_detail_item_card);
        }

        // The long-click listener from the base holder is attached to the content card once here
        // rather than on each bind.
        setOnLongClickListener(R.id.rl_circle_detail_item_is_vip, getOnLongClickListener());
    }

    @Override
    public void renderData(MCircleMSGModel item) {
        super.renderData(item);

        ImageView iv_circle_detail_item_image = getView(R.id.iv_circle_detail_item_image);
        ImageView iv_circle_detail_item_audio = getView(R.id.iv_circle_detail_item_audio);
        ImageView iv_circle_is_vip = getView(R.id.iv_circle_is_vip);
        final RelativeLayout show_detail = getView(R.id.rl_circle_show_detail);
        RelativeLayout rl_circle_show_image_audio = getView(R.id.rl_circle_show_image_audio);
        TextView tv_circle_detail_item_content = getView(R.id.tv_circle_detail_item_content);
        ViewGroup rl_is_vip = getView(R.id.rl_circle_detail_item_is_vip);
        final ViewGroup rl_no_vip = getView(R.id.rl_circle_detail_item_dynamic_no_vip_card);
        // Only messages whose msg_type equals the dynamic type string are bound; for any other
        // type the views and listeners keep whatever the previous bind left.
        if ((item.msg_type).equals("LCSG:IM:DYNAMIC")) {
            final MDynamicModel dynamicModel = item.getDiscussion_dynamic();
            // The single-image click handler takes getImage, getName, getC_time and getCompany
            // from this tag when tapped.
            itemView.setTag(item);
            // A VIP dynamic the reader has no permission for (has_permission 0 and is_vip 1) shows
            // the locked card instead of the content, and a tap on it only shows a fixed toast.
            if (dynamicModel != null && dynamicModel.getHas_permission() == 0 && dynamicModel.getIs_vip() == 1) {
                rl_is_vip.setVisibility(View.GONE);
                rl_no_vip.setVisibility(View.VISIBLE);
                setOnClickListener(R.id.rl_circle_detail_item_dynamic_no_vip_card, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(mContext, "当前版本暂不支持该服务", Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (dynamicModel != null) {
                // The card click handler below reads this tag to get the dynamic id.
                rl_is_vip.setTag(dynamicModel);
                rl_no_vip.setVisibility(View.GONE);
                rl_is_vip.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_circle_detail_item_content.getLayoutParams();
                // VIP dynamics show the badge and give the text a right margin of 0; others hide
                // the badge and add a 12dp right margin. Left 12dp and top 10dp are the same in
                // both cases.
                if (dynamicModel.getIs_vip() == 1) {
                    iv_circle_is_vip.setVisibility(View.VISIBLE);
                    layoutParams.setMargins(
                            (int) DisplayUtils.dpToPx(getContext(), 12),
                            (int) DisplayUtils.dpToPx(getContext(), 10),
                            0, 0);
                } else {
                    iv_circle_is_vip.setVisibility(View.GONE);
                    layoutParams.setMargins(
                            (int) DisplayUtils.dpToPx(getContext(), 12),
                            (int) DisplayUtils.dpToPx(getContext(), 10),
                            (int) DisplayUtils.dpToPx(getContext(), 12), 0);
                }
                tv_circle_detail_item_content.setLayoutParams(layoutParams);
                // The image layout is used only when the first image url is non-empty; a list
                // whose first entry has an empty url falls through to the audio and text-only
                // checks.
                if (dynamicModel.getImgurls() != null && dynamicModel.getImgurls().size() > 0 && !TextUtils.isEmpty(dynamicModel.getImgurls().get(0).getUrl())) {
                    iv_circle_detail_item_image.setVisibility(View.VISIBLE);
                    rl_circle_show_image_audio.setVisibility(View.VISIBLE);
                    iv_circle_detail_item_audio.setVisibility(View.GONE);
                    LcsImageLoader.loadImage(iv_circle_detail_item_image, dynamicModel.getImgurls().get(0).getUrl(),-1);
                    // In this branch empty content is replaced by a fixed hint line, so the text
                    // row is never blank.
                    if (!TextUtils.isEmpty(dynamicModel.getContent())) {
                        setDynamicText(tv_circle_detail_item_content, dynamicModel.getContent());
                    } else {
                        setDynamicText(tv_circle_detail_item_content, "点击详情查看更多图片");
                    }

                    // With two or more images only the first is shown, so the image click is
                    // removed and the show-detail marker is made visible; a tap then falls to the
                    // card listener, which opens the detail screen.
                    if (dynamicModel.getImgurls().size() > 1) {
                        show_detail.setVisibility(View.VISIBLE);
                        iv_circle_detail_item_image.setOnClickListener(null);
                        iv_circle_detail_item_image.setClickable(false);
                    } else {
                        // Single image: the detail marker is hidden, so a card tap does nothing
                        // and the image itself opens the photo viewer with the first url.
                        show_detail.setVisibility(View.GONE);
                        try {
                            setOnClickListener(R.id.iv_circle_detail_item_image, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MCircleMSGModel tag = (MCircleMSGModel) itemView.getTag();
                                    PhotoViewFragment.newInstance(dynamicModel.getImgurls().get(0).getUrl(), tag.getImage(), tag.getName(), tag.getC_time(), true,tag.getCompany())
                                            .show(((AppCompatActivity) mContext).getSupportFragmentManager(), PhotoViewFragment.class.getSimpleName());
                                }
                            });
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (!TextUtils.isEmpty(dynamicModel.getRadio_url())) {
                    // Audio dynamics show the audio marker in place of the image and always show
                    // the detail marker, so tapping the card opens the detail screen.
                    iv_circle_detail_item_image.setVisibility(View.GONE);
                    iv_circle_detail_item_audio.setVisibility(View.VISIBLE);
                    rl_circle_show_image_audio.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(dynamicModel.getContent())) {
                        setDynamicText(tv_circle_detail_item_content, dynamicModel.getContent());
                    } else {
                        setDynamicText(tv_circle_detail_item_content, "点击详情听语音");
                    }
                    show_detail.setVisibility(View.VISIBLE);


                } else {
                    // Text-only dynamic: every media view and the detail marker are hidden, so
                    // tapping the card does not navigate.
                    show_detail.setVisibility(View.GONE);
                    iv_circle_detail_item_image.setVisibility(View.GONE);
                    iv_circle_detail_item_audio.setVisibility(View.GONE);
                    rl_circle_show_image_audio.setVisibility(View.GONE);
                    setDynamicText(tv_circle_detail_item_content, dynamicModel.getContent());

                }
            }


            // Registered for every dynamic message; the handler checks the show-detail marker's
            // visibility at tap time, so navigation follows whatever the last bind chose.
            setOnClickListener(R.id.rl_circle_detail_item_is_vip, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (show_detail.getVisibility() == View.VISIBLE) {
                            Object tag = v.getTag();
                            if (tag instanceof MDynamicModel) {
                                MDynamicModel model = (MDynamicModel) tag;
                                ModuleProtocolUtils.getBaseApp(mContext).getCommonModuleProtocol().turnToDynamicDetailActivity(mContext, model.getId());
                                // The statistics event is recorded only after navigation has been
                                // requested.
                                SensorStatisticEvent.getInstance().action("circle_dt_card");
                            }
                        }
                    } catch (Exception s) {
                        s.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Sets the text, then hands the text view and itemView to setURLClickEvent on the common
     * module protocol; every content text in this holder goes through here.
     */
    private void setDynamicText(TextView textView, String text) {
        textView.setText(text);

        ModuleProtocolUtils.getCommonModuleProtocol(getContext()).setURLClickEvent(textView, itemView);
    }
}
