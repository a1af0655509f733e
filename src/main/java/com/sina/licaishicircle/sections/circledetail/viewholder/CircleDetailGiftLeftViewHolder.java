/*
 * Binds a gift message in a chat bubble. The base holder renders first; then, when the message
 * carries reward data, the bubble's background and padding are set, and the gift title appears as
 * red enlarged HTML next to the reward's left-side image. A multiplier label shows the count. The
 * label pops from double size back to normal once per message, driven by a flag on the model that
 * the animation clears when it ends.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.view.RelativeInclude;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.DisplayUtils;

public class CircleDetailGiftLeftViewHolder extends CircleDetailBaseViewHolder {

    public CircleDetailGiftLeftViewHolder(Context context, int type, ViewGroup parent) {
        super(context, type, parent);

        if (mItemView instanceof RelativeInclude) {
            RelativeInclude mInclude = (RelativeInclude) mItemView;
            mInclude.setAnchorLayoutId(R.id.fl_circle_detail_content);
            mInclude.setCustomLayoutId(R.id.ll_circle_detail_content_with_comment);
        }
    }

    @Override
    public void renderData(@Nullable final MCircleMSGModel item) {
        super.renderData(item);

        // Returns after the base render when there is no reward, leaving the bubble, title, image
        // and count as the previous bind left them.
        if (item == null || item.getDiscussion_reward() == null)
            return;

        final ViewGroup viewGroup = getView(R.id.chat_bg_layout);

        // Managers get the blue bubble and everyone else the white one.
        viewGroup.setBackgroundResource(item.isManager(mP_uid) ? R.drawable.lcs_circle_detail_pop_blue : R.drawable.lcs_circle_detail_pop_white);
        // Padding depends on the side: with mIsLeft true it is 18dp left, 12dp top, 14dp right and
        // 0 bottom; with mIsLeft false the left and right values swap to 14dp and 18dp.
        viewGroup.setPadding(DisplayUtils.dpToPxInt(getContext(), mIsLeft ? 18 : 14), DisplayUtils.dpToPxInt(getContext(), 12), DisplayUtils.dpToPxInt(getContext(), !mIsLeft ? 18 : 14), DisplayUtils.dpToPxInt(getContext(), 0));

        ((TextView) getView(R.id.expandable_text)).setText(Html.fromHtml("送出&nbsp<big><font color='#ff484a'>" + item.getDiscussion_reward().getTitle() + "</font></big>"));

        ImageView iv_gift = getView(R.id.iv_gift);
        ImageLoader.getInstance().displayImage(item.getDiscussion_reward().getImage_left(), iv_gift, AppConfig.no_radius_options);

        TextView tv_num = getView(R.id.tv_sendgift_num);
        // up_down is used as the gift count: 3 gives the label "x3", while 0 or 1 clears it so a
        // recycled view does not keep an older count.
        int num = item.getUp_down();
        if (num > 1){
            tv_num.setText("x" + num);
        } else {
            tv_num.setText("");
        }
        //判断弹操作
        if (item.isShowscaleView()) {
            // The pop plays only for counts above 1, since smaller counts leave the label empty.
            if (num > 1) {
                scaleView(tv_num, 200, item);
            }
        }

    }

    /**
     * Scales the view from 2x down to 1x on both axes together over duration milliseconds with a
     * linear curve. When it ends, it clears the model's showscaleView flag, so rebinding the same
     * message does not replay it.
     */
    public void scaleView(View view, long duration, final MCircleMSGModel mCircleMSGModel) {
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{2, 1f});
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{2, 1f});

        animSet.setDuration(duration);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.play(animator2).with(animator4);
        animSet.start();
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mCircleMSGModel.setShowscaleView(false);
            }
        });
    }

}
