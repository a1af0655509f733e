/*
 * Binds a card showing the user's fortune balance, progress toward a gift's fortune price, and
 * either a login prompt or the logged-in layout. The constructor registers a callback on the
 * hosting RichStoreActivity, so the context passed in must be that activity. Each non-null model
 * delivered through that callback is bound 1.5 seconds later through setData. setData picks the
 * layout from is_login and wires the login, gift-detail and rich-list clicks. It then animates the
 * progress bar with a CountDownTimer kept in a field, so a later bind can cancel the earlier run.
 */
package com.sina.lcs.richstore.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortatec.EventTrack;
import com.sina.lcs.richstore.LcsRichStoreInitHelper;
import com.sina.lcs.richstore.R;
import com.sina.lcs.richstore.model.RichCardModel;
import com.sina.lcs.richstore.tools.DimensionUtils;
import com.sina.lcs.richstore.ui.activity.GiftDetailActivity;
import com.sina.lcs.richstore.ui.activity.RichListActivity;
import com.sina.lcs.richstore.ui.activity.RichStoreActivity;

public class RichCardHolder extends RecyclerView.ViewHolder {
    private TextView tv_go_rich_list;
    private TextView tv_rich_txt;
    private TextView tv_rich_num;
    private TextView tv_rich_percentage;
    private TextView tv_rich_coupon;
    private ProgressBar rich_progress;
    private ImageView iv_rich_oval_bg;
    private ImageView iv_gift_box;
    private RelativeLayout rich_no_login;
    private LinearLayout rich_login;
    private TextView tv_rich_go_login;
    private Context mcontext;
    private int currentNum;
    private int finaNum;
    private int progressNum;
    private int animProgress = 1;
    private CountDownTimer timer;
    private int millisInFuture;
    private boolean isVisitor;

    public RichCardHolder(View itemView, Context mContext) {
        super(itemView);
        this.mcontext = mContext;
        tv_go_rich_list = itemView.findViewById(R.id.tv_go_rich_list);
        tv_rich_txt = itemView.findViewById(R.id.tv_rich_txt);
        tv_rich_num = itemView.findViewById(R.id.tv_rich_num);
        tv_rich_percentage = itemView.findViewById(R.id.tv_rich_percentage);
        tv_rich_coupon = itemView.findViewById(R.id.tv_rich_coupon);
        rich_progress = itemView.findViewById(R.id.rich_progress);
        iv_rich_oval_bg = itemView.findViewById(R.id.iv_rich_oval_bg);
        iv_gift_box = itemView.findViewById(R.id.iv_gift_box);

        rich_no_login = itemView.findViewById(R.id.rich_no_login);
        rich_login = itemView.findViewById(R.id.rich_login);
        tv_rich_go_login = itemView.findViewById(R.id.tv_rich_go_login);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setElevation exists only from API 21, so older devices get flat layouts; the
            // logged-in card is raised more (4dp) than the login prompt (2dp).
            rich_no_login.setElevation(DimensionUtils.dp2px(mcontext, 2));
            rich_login.setElevation(DimensionUtils.dp2px(mcontext, 4));
        }

        ((RichStoreActivity) mContext).setCardCallBackListener(new RichStoreActivity.CardCallBackListener() {
            @Override
            public void callBack(final RichCardModel model) {
                if (model != null) {

                    // The bind is posted on the progress bar's view, so it runs on the main thread
                    // 1500 ms after the callback. A second model arriving sooner schedules a
                    // second bind instead of replacing the first.
                    rich_progress.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setData(model);
                        }
                    }, 1500);
                }
            }
        });
    }

    public void setData(final RichCardModel model) {

        if (model != null) {
            isVisitor = LcsRichStoreInitHelper.getInstance().getLcsRichStoreService().isVisitor();
            // Only is_login equal to 1 shows the logged-in layout; any other value, or a null
            // model, shows the login prompt.
            if (model.is_login == 1) {
                rich_login.setVisibility(View.VISIBLE);
                rich_no_login.setVisibility(View.GONE);

            } else {
                rich_login.setVisibility(View.GONE);
                rich_no_login.setVisibility(View.VISIBLE);
            }
        } else {
            rich_login.setVisibility(View.GONE);
            rich_no_login.setVisibility(View.VISIBLE);
        }

        tv_rich_go_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RichStoreActivity) mcontext).toLogin();
            }
        });

        if (model != null) {

            iv_gift_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (model.giftInfo != null) {
                        Intent intent = new Intent(mcontext, GiftDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("rich_mall_gift", model.giftInfo);
                        intent.putExtras(bundle);
                        mcontext.startActivity(intent);
                    }
                }
            });

            // uf_id is also written to a static field on DimensionUtils, shared by everything that
            // reads it; it is written here on bind and again on click.
            DimensionUtils.uf_id = model.uf_id;
            tv_go_rich_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // An empty uf_id skips opening the list, but the tracking event below still
                    // fires.
                    if (!TextUtils.isEmpty(model.uf_id)) {

                        Intent intent = new Intent(mcontext, RichListActivity.class);
                        intent.putExtra("uf_id", model.uf_id);
                        DimensionUtils.uf_id = model.uf_id;
                        mcontext.startActivity(intent);
                    }

                    EventTrack
                            .getInstance()
                            .add("element_content", "财富商城-财富明细")
                            .add("page_title", "财富商城")
                            .track();
                }
            });

            // Integer.valueOf throws NumberFormatException for a non-numeric fortune; when fortune
            // is null, currentNum keeps its value from an earlier bind.
            if (model.fortune != null) {
                currentNum = Integer.valueOf(model.fortune);
                tv_rich_num.setText(currentNum + "");
            }

            // finaNum, the coupon title and the bar change only when the gift and its fortune are
            // both present; otherwise the previous values stay.
            if (model.giftInfo != null) {
                if (model.giftInfo.fortune != null) {

                    finaNum = Integer.valueOf(model.giftInfo.fortune);
                    tv_rich_coupon.setText(model.giftInfo.gift_title);

                    // Cancelling the previous timer keeps two animations from writing to the same
                    // bar after a rebind.
                    if (timer != null) {
                        timer.cancel();
                    }
                    progressNum = 0;
                    animProgress = 0;

                    // Integer percentage, truncated: 30 of 120 gives 25. currentNum above finaNum
                    // gives more than 100. A finaNum of 0 counts as 100 (goal reached), and
                    // currentNum above 21,474,836 overflows the multiply.
                    progressNum = finaNum == 0 ? 100 : currentNum * 100 / finaNum;

                    if (progressNum > 1) {

                        // Each percent gets 16 ms, so with 80 ms ticks adding 5 each, the bar
                        // reaches about progressNum as the countdown ends. For example, 50 gives
                        // 800 ms, about 10 ticks, and 50.
                        millisInFuture = progressNum * 80 / 5;

                        timer = new CountDownTimer(millisInFuture, 80) {

                            @Override
                            public void onTick(long millisUntilFinished) {

                                animProgress = animProgress + 5;

                                if (animProgress >= 0) {
                                    rich_progress.setProgress(animProgress);
                                }

                                // The oval turns yellow once the animated value reaches 100 or the
                                // balance already covers the price.
                                if (animProgress >= 100 || (currentNum >= finaNum)) {
                                    iv_rich_oval_bg.setImageResource(R.drawable.lcs_rich_oval_yellow_bg);
                                }

                                // Ends the run at 120 when the target is higher, so the countdown
                                // does not keep stepping past it.
                                if (animProgress >= 120) {
                                    onFinish();
                                }
                            }

                            @Override
                            public void onFinish() {
                                cancel();

                                if (animProgress >= 100 || (currentNum >= finaNum)) {
                                    iv_rich_oval_bg.setImageResource(R.drawable.lcs_rich_oval_yellow_bg);
                                }

                                // Sets the exact target, which corrects any mismatch from the
                                // 5-point steps; for a target of 23, the ticks stop near 20 or 25
                                // and this sets 23.
                                rich_progress.setProgress(progressNum);
                            }
                        };
                        timer.start();
                    } else if (progressNum == 1) {
                        rich_progress.setProgress(1);
                    } else {
                        rich_progress.setProgress(0);
                    }
                }
            }

            // Uses the fields, so it shows numbers from an earlier bind for any value this model
            // lacked.
            tv_rich_percentage.setText(currentNum + "/" + finaNum);

        }

    }
}
