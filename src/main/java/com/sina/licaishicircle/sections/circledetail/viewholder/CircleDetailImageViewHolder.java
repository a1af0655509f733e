/*
 * Binds an image message into a bubble image view and opens a full-screen photo viewer on tap.
 * renderData picks the source from the first media entry: a dynamic image, a remote url, or a
 * local file when there is no media list. For VIP content the reader lacks, it shows a locked card
 * instead, and it stores the message as the itemView tag. The click listener, registered once in
 * the constructor, reads that tag at tap time, so it acts on the last bound message.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.uilib.view.RelativeInclude;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishilibrary.ui.fragment.PhotoViewFragment;
import com.pelrezo.framework.ui.widget.BubbleImageView;

public class CircleDetailImageViewHolder extends CircleDetailBaseViewHolder {

    public CircleDetailImageViewHolder(Context context, int type, ViewGroup parent) {
        super(context, type, parent);

        if (mItemView instanceof RelativeInclude) {
            RelativeInclude mInclude = (RelativeInclude) mItemView;
            mInclude.setAnchorLayoutId(R.id.fl_circle_detail_content);
            mInclude.setCustomLayoutId(R.id.iv_circle_detail_image);
        }
        // Any exception while attaching the listeners is printed, and the holder is still created.
        try {
            setOnClickListener(R.id.iv_circle_detail_image, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MCircleMSGModel tag = (MCircleMSGModel) itemView.getTag();
                    // Taps before the first bind, or on messages without media, do nothing.
                    if (tag == null || tag.getMedia_list() == null || tag.getMedia_list().size() == 0) {
                        return;
                    }
                    // Images that come from a dynamic use dynamic_image and always pass true as
                    // the viewer flag.
                    if (tag.getMedia_list().get(0).from_dynamic == 1) {
                        PhotoViewFragment.newInstance(tag.getMedia_list().get(0).dynamic_image, tag.getImage(), tag.getName(), tag.getC_time(), true,tag.getCompany())
                                .show(((AppCompatActivity) mContext).getSupportFragmentManager(), PhotoViewFragment.class.getSimpleName());
                    } else {
                        String picture = "";
                        // A url containing "http" is used as is, and a relative one gets the image
                        // host prefix; the viewer flag is true only when u_type is "2".
                        if (tag != null&&(tag.getMedia_list().get(0).url.contains("http")||tag.getMedia_list().get(0).url.contains("https"))){
                            picture = tag.getMedia_list().get(0).url;

                        }else if (tag != null){
                            picture = "http://img.example/" + tag.getMedia_list().get(0).url;
                        }
                        boolean showFlag = !TextUtils.isEmpty(tag.getU_type()) && tag.getU_type().equals("2");
                        PhotoViewFragment.newInstance(picture, tag.getImage(), tag.getName(), tag.getC_time(), showFlag,tag.getCompany()).show(((AppCompatActivity) mContext).getSupportFragmentManager(), PhotoViewFragment.class.getSimpleName());
                    }
                }
            });
            // The base holder's long-click listener is attached to the image itself.
            getView(R.id.iv_circle_detail_image).setOnLongClickListener(getOnLongClickListener());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void renderData(MCircleMSGModel item) {
        super.renderData(item);

        BubbleImageView imageView = getView(R.id.iv_circle_detail_image);
        ImageView imageVip = getView(R.id.iv_circle_image_is_vip);
        ViewGroup rl_sina_vip = getView(R.id.rl_circle_detail_is_vip);
        final ViewGroup rl_no_vip = getView(R.id.rl_circle_detail_item_dynamic_no_vip_card);
        // The bubble frame is white for left-side messages and pink otherwise.
        int bgId = mIsLeft ? R.drawable.lcs_circle_detail_pop_white : R.drawable.lcs_circle_detail_pop_pink;

        if (item.getMedia_list() != null && item.getMedia_list().size() > 0) {
            // Locked: a VIP dynamic image (is_dynamic_vip true) the reader lacks (is_dynamic_has
            // false) shows the locked card, and a tap on it only shows a fixed toast.
            if (!item.getMedia_list().get(0).is_dynamic_has && item.getMedia_list().get(0).is_dynamic_vip) {
                rl_sina_vip.setVisibility(View.GONE);
                rl_no_vip.setVisibility(View.VISIBLE);
                setOnClickListener(R.id.rl_circle_detail_item_dynamic_no_vip_card, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(mContext, "当前版本暂不支持该服务", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                rl_sina_vip.setVisibility(View.VISIBLE);
                rl_no_vip.setVisibility(View.GONE);

                if (item.getMedia_list().get(0).from_dynamic == 1) {
                    imageView.load(item.getMedia_list().get(0).dynamic_image, bgId, R.drawable.lcs_circle_detail_placeholder);
                } else {
                    String path = item.getMedia_list().get(0).url;
                    // Relative urls get the host prefix plus an extra "200/" segment that the
                    // click handler's viewer path does not add, so the bubble and the viewer
                    // request different paths.
                    if (!path.contains("http") && !path.contains("https")){
                        path = "http://img.example/200/" + item.getMedia_list().get(0).url;
                    }
                    imageView.load(path, bgId, R.drawable.lcs_circle_detail_placeholder);
                }
                // The VIP badge follows is_dynamic_vip on every bind, so a recycled view does not
                // keep an earlier badge.
                if (item.getMedia_list().get(0).is_dynamic_vip){
                    imageVip.setVisibility(View.VISIBLE);
                }else{
                    imageVip.setVisibility(View.GONE);
                }
            }
        } else if (!TextUtils.isEmpty(item.localMediaUrl)) {
            // With no media list, a non-empty localMediaUrl is loaded through loadLocal with the
            // VIP badge hidden; if both are absent, the views keep the previous bind's state.
            rl_sina_vip.setVisibility(View.VISIBLE);
            rl_no_vip.setVisibility(View.GONE);
            imageVip.setVisibility(View.GONE);
            imageView.loadLocal(item.localMediaUrl, bgId, R.drawable.lcs_circle_detail_placeholder);
        }
        // The tag is set on every bind so a recycled holder does not keep an earlier message.
        itemView.setTag(item);
    }


}
