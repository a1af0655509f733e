/*
 * Binds one row of the gift mall list, which shows up to two gifts side by side from a
 * LeftAndRightModel. setData fills each slot's image, plus badge, title and fortune price. A tap
 * on a slot opens GiftDetailActivity with that gift under the "rich_mall_gift" extra, then sends a
 * tracking event. Because the RecyclerView reuses holders, the right slot is shown or hidden on
 * every bind, and the bottom view follows the showBottom flag.
 */
package com.sina.lcs.richstore.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortatec.EventTrack;
import com.sina.lcs.richstore.R;
import com.sina.lcs.richstore.model.LeftAndRightModel;
import com.sina.lcs.richstore.ui.activity.GiftDetailActivity;
import com.sina.fennenix.commonuilib.imageloader.LcsImageLoader;
import com.sina.fennenix.commonuilib.view.RoundImageView;

public class RichListHolder extends RecyclerView.ViewHolder {

    private RoundImageView iv_richlist_img_left;
    private ImageView lcs_rich_vip_img_left;

    private RoundImageView iv_richlist_img_right;
    private ImageView lcs_rich_vip_img_right;

    private Context mcontext;
    private TextView tv_richlist_name_left;
    private TextView tv_richlist_price_left;

    private TextView tv_richlist_name_right;
    private TextView tv_richlist_price_right;

    private LinearLayout left_layout;
    private LinearLayout right_layout;
    private View show_bottom;

    public RichListHolder(View itemView, Context mContext) {
        super(itemView);

        mcontext = mContext;

        iv_richlist_img_left = (RoundImageView) itemView.findViewById(R.id.iv_richlist_img_left);
        lcs_rich_vip_img_left = itemView.findViewById(R.id.lcs_rich_vip_img_left);
        iv_richlist_img_right = itemView.findViewById(R.id.iv_richlist_img_right);
        lcs_rich_vip_img_right = itemView.findViewById(R.id.lcs_rich_vip_img_right);
        tv_richlist_name_left = itemView.findViewById(R.id.tv_richlist_name_left);
        tv_richlist_price_left = itemView.findViewById(R.id.tv_richlist_price_left);

        tv_richlist_name_right = itemView.findViewById(R.id.tv_richlist_name_right);
        tv_richlist_price_right = itemView.findViewById(R.id.tv_richlist_price_right);

        left_layout = itemView.findViewById(R.id.left_layout);
        right_layout = itemView.findViewById(R.id.right_layout);
        show_bottom = itemView.findViewById(R.id.show_bottom);
    }

    @SuppressLint("CheckResult")
    public void setData(final LeftAndRightModel model, boolean showBottom) {

        if (model != null) {

            if (model.leftModel != null) {

                // An empty or null gift_img shows the placeholder drawable; otherwise the image is
                // loaded by URL, but only when a context was supplied.
                if (TextUtils.isEmpty(model.leftModel.gift_img)) {
                    iv_richlist_img_left.setImageResource(R.drawable.lcs_rich_listimg_bg);
                } else {

                    if (mcontext != null) {
                        LcsImageLoader.loadImage(iv_richlist_img_left, model.leftModel.gift_img);
                    }
                }

                // is_plus is dereferenced directly, so it must be non-null; only the string "1"
                // shows the plus badge.
                if (model.leftModel.is_plus.equals("1")) {
                    lcs_rich_vip_img_left.setVisibility(View.VISIBLE);
                } else {
                    lcs_rich_vip_img_left.setVisibility(View.GONE);
                }

                tv_richlist_name_left.setText(model.leftModel.gift_title);
                // The price text is the fortune value followed by the currency label; a null
                // fortune prints as "null".
                tv_richlist_price_left.setText(model.leftModel.fortune + "财富币");

                // The listener captures this bind's model, so a rebind replaces it with one for
                // the new gift.
                left_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(mcontext, GiftDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The same extra key RichCardHolder uses when it opens GiftDetailActivity
                        // for its gift.
                        bundle.putSerializable("rich_mall_gift", model.leftModel);
                        intent.putExtras(bundle);
                        mcontext.startActivity(intent);

                        EventTrack
                                .getInstance()
                                .add("element_content", "财富商城-礼品缩略图")
                                .add("page_title", "财富商城")
                                .add("message_title", model.leftModel.gift_title)
                                .track();
                    }
                });


            }

            if (model.rightModdel != null) {

                // A recycled holder may have hidden the right slot in an earlier bind, so its
                // views are made visible before being filled; the is_plus check below then settles
                // the badge.
                iv_richlist_img_right.setVisibility(View.VISIBLE);
                lcs_rich_vip_img_right.setVisibility(View.VISIBLE);
                tv_richlist_name_right.setVisibility(View.VISIBLE);
                tv_richlist_price_right.setVisibility(View.VISIBLE);


                if (TextUtils.isEmpty(model.rightModdel.gift_img)) {
                    iv_richlist_img_right.setImageResource(R.drawable.lcs_rich_listimg_bg);
                } else {
                    if (mcontext != null) {
                        LcsImageLoader.loadImage(iv_richlist_img_right, model.rightModdel.gift_img);
                    }
                }

                if (model.rightModdel.is_plus.equals("1")) {
                    lcs_rich_vip_img_right.setVisibility(View.VISIBLE);
                } else {
                    lcs_rich_vip_img_right.setVisibility(View.GONE);
                }

                tv_richlist_name_right.setText(model.rightModdel.gift_title);
                tv_richlist_price_right.setText(model.rightModdel.fortune + "财富币");

                right_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mcontext, GiftDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("rich_mall_gift", model.rightModdel);
                        intent.putExtras(bundle);
                        mcontext.startActivity(intent);

                        EventTrack
                                .getInstance()
                                .add("element_content", "财富商城-礼品缩略图")
                                .add("page_title", "财富商城")
                                .add("message_title", model.rightModdel.gift_title)
                                .track();
                    }
                });

            } else {
                // With no right gift, the right slot's views are hidden and its click listener
                // is cleared.
                right_layout.setOnClickListener(null);
                iv_richlist_img_right.setVisibility(View.GONE);
                lcs_rich_vip_img_right.setVisibility(View.GONE);
                tv_richlist_name_right.setVisibility(View.GONE);
                tv_richlist_price_right.setVisibility(View.GONE);
            }

            // Set on every bind, since a reused holder keeps whatever visibility the previous row
            // left.
            if (showBottom) {
                show_bottom.setVisibility(View.VISIBLE);
            } else {
                show_bottom.setVisibility(View.GONE);
            }

        }
    }
}
