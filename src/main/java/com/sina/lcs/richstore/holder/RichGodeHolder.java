/*
 * Runs a gold-egg smashing card inside a RecyclerView. It shows three Lottie egg views, a hammer
 * hint, a scrolling winner ticker, two drifting clouds and a remaining-chances counter. The
 * constructor finds the views and registers four listeners on the host RichStoreActivity, so the
 * activity can start or stop the ticker, pause the eggs, deliver a draw result, and reset the eggs
 * after the award dialog closes. setData binds a model and installs click handlers. A successful
 * click records the hit egg in the hitGodegg flags, plays a loading animation and asks the
 * activity for a result. The result callback reads those flags to choose the egg that plays the
 * reveal, then opens the award dialog.
 */
package com.sina.lcs.richstore.holder;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.tortatec.EventTrack;
import com.sina.lcs.richstore.R;
import com.sina.lcs.richstore.model.RichGodeEggsModel;
import com.sina.lcs.richstore.tools.DimensionUtils;
import com.sina.lcs.richstore.ui.activity.RichStoreActivity;
import com.sina.lcs.richstore.ui.dialog.WinAwardDialog;
import com.sina.lcs.richstore.ui.view.VerticalScrollTextView;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;

import java.util.ArrayList;

public class RichGodeHolder extends RecyclerView.ViewHolder {
    private VerticalScrollTextView rich_scrolltextview;
    private TextView tv_rich_look_gift;
    private ImageView rich_money1,rich_money2,rich_money3;
    private ImageView rich_godegg_bg1,rich_godegg_bg2,rich_godegg_bg3;
    private ImageView lcs_rich_hammer;
    private TextView tv_left, tv_right;
    private ImageView rich_cloud1, rich_cloud2;
    private TextView tv_rich_last_chance;
    private Context mcontext;
    private LookGiftListener lookGiftListener;
    private WinAwardDialog winAwardDialog;
    private boolean isVisitor;
    private LottieAnimationView rich_lottieAnimationView_godegg1,rich_lottieAnimationView_godegg2,rich_lottieAnimationView_godegg3;
    /**
     * Each successful click sets exactly one of these to true before calling loadGodeEgg. The
     * result callback checks them in the order 1, 2, 3 and animates only the first one that is
     * true. If none is true, no egg reveal runs, but the music, counter and dialog still update.
     */
    private boolean hitGodegg1,hitGodegg2,hitGodegg3;
    /**
     * Remaining chances from the latest setData or result callback. Click handlers refuse a draw
     * when either this value or the bound model's remain_num is <= 0. So once a result reports 0,
     * further clicks are blocked even though the captured model still holds the old count.
     */
    private int realLastChance;

    /**
     * The gift link's click handler calls this listener directly, so it must be set before that
     * link can be clicked.
     */
    public void setLookGiftListener(LookGiftListener lookGiftListener) {
        this.lookGiftListener = lookGiftListener;
    }

    /**
     * mcontext is cast to RichStoreActivity without a check here and to AppCompatActivity in
     * showWindow, so the holder must be created with that activity as its context.
     */
    public RichGodeHolder(View itemView, Context mcontext) {
        super(itemView);
        this.mcontext = mcontext;
        tv_rich_look_gift = itemView.findViewById(R.id.tv_rich_look_gift);
        rich_scrolltextview = itemView.findViewById(R.id.rich_scrolltextview);
        rich_lottieAnimationView_godegg1 = itemView.findViewById(R.id.rich_lottieAnimationView_godegg1);
        rich_lottieAnimationView_godegg2 = itemView.findViewById(R.id.rich_lottieAnimationView_godegg2);
        rich_lottieAnimationView_godegg3 = itemView.findViewById(R.id.rich_lottieAnimationView_godegg3);
        tv_rich_last_chance = itemView.findViewById(R.id.tv_rich_last_chance);
        rich_godegg_bg1 = itemView.findViewById(R.id.rich_godegg_bg1);
        rich_godegg_bg2 = itemView.findViewById(R.id.rich_godegg_bg2);
        rich_godegg_bg3 = itemView.findViewById(R.id.rich_godegg_bg3);
        rich_money1 = itemView.findViewById(R.id.rich_money1);
        rich_money2 = itemView.findViewById(R.id.rich_money2);
        rich_money3 = itemView.findViewById(R.id.rich_money3);
        rich_cloud1 = itemView.findViewById(R.id.rich_cloud1);
        rich_cloud2 = itemView.findViewById(R.id.rich_cloud2);
        tv_left = itemView.findViewById(R.id.tv_left);
        tv_right = itemView.findViewById(R.id.tv_right);
        lcs_rich_hammer = itemView.findViewById(R.id.lcs_rich_hammer);
        // The ticker uses 300 ms transitions, one line, 3000 ms on each text, and white text at
        // size 14.
        rich_scrolltextview.setAnimTime(300);
        rich_scrolltextview.setMaxLines(1);
        rich_scrolltextview.setTextStillTime(3000);
        rich_scrolltextview.setTextStyle(14, 0, R.color.white);

        // 小屏幕上缩窄滚动文字的宽度
        if (this.mcontext != null){
            // A screen width of 720 or less pins the ticker to 190 dp. The layout params are
            // changed in place, which relies on the ticker's params being
            // RelativeLayout.LayoutParams.
            if (720>= DimensionUtils.getScreenWidth(this.mcontext)){
                RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) rich_scrolltextview.getLayoutParams();
                layoutParams.width= DimensionUtils.dp2px(this.mcontext,190);
            }
        }
        // One dialog is created per holder, and showWindow reuses it for every win with fresh
        // arguments.
        winAwardDialog = new WinAwardDialog();
        // The clouds start drifting as soon as the holder is built, before any data is bound.
        startAnimationCloudOne(rich_cloud1);
        startAnimationCloudTwo(rich_cloud2);
        ((RichStoreActivity) mcontext).SetScrollTextViewListener(new RichStoreActivity.ScrollTextViewListener() {
            @Override
            public void startScroll() {
                rich_scrolltextview.startAutoScroll();
            }

            @Override
            public void stopScroll() {
                rich_scrolltextview.stopAutoScroll();
            }
        });
        ((RichStoreActivity) mcontext).setRichLottieAnimationViewListener(new RichStoreActivity.RichLottieAnimationViewListener() {
            // Nothing is resumed here; eggs start playing again only through setData or a click.
            @Override
            public void startAnimation() {

            }

            @Override
            public void stopAnimation() {
                // Pausing keeps each egg at its current frame instead of resetting it.
                rich_lottieAnimationView_godegg1.pauseAnimation();
                rich_lottieAnimationView_godegg2.pauseAnimation();
                rich_lottieAnimationView_godegg3.pauseAnimation();
            }
        });
        ((RichStoreActivity)mcontext).setHttpCallBackListener(new RichStoreActivity.HttpCallBackListener() {
            @Override
            public void callBack(RichGodeEggsModel model) {
                // A null result is ignored entirely, so the loading animation on the hit egg stays
                // as it was.
                if (model!=null){
                    // The server's count replaces the local one, so the next click is gated on the
                    // updated value.
                    realLastChance = model.remain_num;
                    // Looping is turned off so each reveal plays once.
                    rich_lottieAnimationView_godegg1.loop(false);
                    rich_lottieAnimationView_godegg2.loop(false);
                    rich_lottieAnimationView_godegg3.loop(false);
                    // Example: egg 1 is hit and gold_eggs_num is 10. Egg 1 plays the second reveal
                    // file and rich_money2 gets the money5 image. After 500 ms, eggs 2 and 3 are
                    // hidden, their backgrounds are shown, and money2 and money3 appear, with
                    // money3 showing money50. For 50, money2's image is left unchanged. Any other
                    // value falls back to the first reveal file.
                    if (hitGodegg1){
                        rich_lottieAnimationView_godegg1.setVisibility(View.VISIBLE);
                        if (model.gold_eggs_num == 5) {
                            rich_lottieAnimationView_godegg1.setAnimation(R.raw.lcs_rich_godegg_one);
                            rich_money2.setImageResource(R.drawable.lcs_rich_money10);
                        } else if (model.gold_eggs_num == 10) {
                            rich_lottieAnimationView_godegg1.setAnimation(R.raw.lcs_rich_godegg_two);
                            rich_money2.setImageResource(R.drawable.lcs_rich_money5);
                        } else if (model.gold_eggs_num == 50) {
                            rich_lottieAnimationView_godegg1.setAnimation(R.raw.lcs_rich_godegg_three);
                        } else {
                            rich_lottieAnimationView_godegg1.setAnimation(R.raw.lcs_rich_godegg_one);
                        }
                        rich_lottieAnimationView_godegg1.playAnimation();
                        // The 500 ms delay lets the reveal start before the other two eggs are
                        // replaced by their backgrounds and money images.
                        rich_lottieAnimationView_godegg1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rich_lottieAnimationView_godegg2.setVisibility(View.GONE);
                                rich_lottieAnimationView_godegg3.setVisibility(View.GONE);
                                rich_godegg_bg1.setVisibility(View.GONE);
                                rich_godegg_bg2.setVisibility(View.VISIBLE);
                                rich_godegg_bg3.setVisibility(View.VISIBLE);
                                rich_money1.setVisibility(View.GONE);
                                rich_money2.setVisibility(View.VISIBLE);
                                rich_money3.setVisibility(View.VISIBLE);
                                rich_money3.setImageResource(R.drawable.lcs_rich_money50);
                            }
                        }, 500);
                    }else if (hitGodegg2){
                        // This is the same flow for the middle egg. rich_money3 gets the 5/10
                        // counterpart image, and after 500 ms money1 shows money50 while money2
                        // and egg 2's background are hidden.
                        rich_lottieAnimationView_godegg2.setVisibility(View.VISIBLE);
                        if (model.gold_eggs_num == 5) {
                            rich_lottieAnimationView_godegg2.setAnimation(R.raw.lcs_rich_godegg_one);
                            rich_money3.setImageResource(R.drawable.lcs_rich_money10);
                        } else if (model.gold_eggs_num == 10) {
                            rich_lottieAnimationView_godegg2.setAnimation(R.raw.lcs_rich_godegg_two);
                            rich_money3.setImageResource(R.drawable.lcs_rich_money5);
                        } else if (model.gold_eggs_num == 50) {
                            rich_lottieAnimationView_godegg2.setAnimation(R.raw.lcs_rich_godegg_three);
                        } else {
                            rich_lottieAnimationView_godegg2.setAnimation(R.raw.lcs_rich_godegg_one);
                        }
                        rich_lottieAnimationView_godegg2.playAnimation();
                        rich_lottieAnimationView_godegg2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rich_lottieAnimationView_godegg1.setVisibility(View.GONE);
                                rich_lottieAnimationView_godegg3.setVisibility(View.GONE);
                                rich_godegg_bg1.setVisibility(View.VISIBLE);
                                rich_godegg_bg2.setVisibility(View.GONE);
                                rich_godegg_bg3.setVisibility(View.VISIBLE);
                                rich_money1.setVisibility(View.VISIBLE);
                                rich_money2.setVisibility(View.GONE);
                                rich_money1.setImageResource(R.drawable.lcs_rich_money50);
                                rich_money3.setVisibility(View.VISIBLE);
                            }
                        }, 500);
                    }else if (hitGodegg3){
                        // This is the same flow for the right egg. rich_money1 gets the 5/10
                        // counterpart image, and after 500 ms money2 shows money50 while money3
                        // and egg 3's background are hidden.
                        rich_lottieAnimationView_godegg3.setVisibility(View.VISIBLE);
                        if (model.gold_eggs_num == 5) {
                            rich_lottieAnimationView_godegg3.setAnimation(R.raw.lcs_rich_godegg_one);
                            rich_money1.setImageResource(R.drawable.lcs_rich_money10);
                        } else if (model.gold_eggs_num == 10) {
                            rich_lottieAnimationView_godegg3.setAnimation(R.raw.lcs_rich_godegg_two);
                            rich_money1.setImageResource(R.drawable.lcs_rich_money5);
                        } else if (model.gold_eggs_num == 50) {
                            rich_lottieAnimationView_godegg3.setAnimation(R.raw.lcs_rich_godegg_three);
                        } else {
                            rich_lottieAnimationView_godegg3.setAnimation(R.raw.lcs_rich_godegg_one);
                        }
                        rich_lottieAnimationView_godegg3.playAnimation();
                        rich_lottieAnimationView_godegg3.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rich_lottieAnimationView_godegg2.setVisibility(View.GONE);
                                rich_lottieAnimationView_godegg1.setVisibility(View.GONE);
                                rich_godegg_bg1.setVisibility(View.VISIBLE);
                                rich_godegg_bg2.setVisibility(View.VISIBLE);
                                rich_godegg_bg3.setVisibility(View.GONE);
                                rich_money1.setVisibility(View.VISIBLE);
                                rich_money2.setVisibility(View.VISIBLE);
                                rich_money3.setVisibility(View.GONE);
                                rich_money2.setImageResource(R.drawable.lcs_rich_money50);
                            }
                        }, 500);

                    }
                    ((RichStoreActivity)mcontext).playMusic();
                    // This is posted on egg 1's view whichever egg was hit. The 800 ms delay opens
                    // the dialog after the 500 ms swap of the other eggs. The model is captured,
                    // and is_plus == 1 becomes the isPlus flag.
                    rich_lottieAnimationView_godegg1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean isPlus=model.is_plus==1;
                            showWindow(model.gold_eggs_num,model.remain_num,isPlus);
                        }
                    },800);
                    // The counter is shown even if setData had hidden it for a logged-out model.
                    tv_rich_last_chance.setVisibility(View.VISIBLE);
                    tv_left.setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.VISIBLE);
                    tv_rich_last_chance.setText(model.remain_num + "");
                }
            }
        });
        ((RichStoreActivity)mcontext).setDissMissListener(new RichStoreActivity.DissMissListener() {
            // Puts all three eggs back to visible with the intro file loaded, and hides every
            // background and money image. The intro is not started here, only loaded.
            @Override
            public void dissMiss() {
                rich_lottieAnimationView_godegg1.setVisibility(View.VISIBLE);
                rich_lottieAnimationView_godegg2.setVisibility(View.VISIBLE);
                rich_lottieAnimationView_godegg3.setVisibility(View.VISIBLE);
                rich_godegg_bg1.setVisibility(View.GONE);
                rich_godegg_bg2.setVisibility(View.GONE);
                rich_godegg_bg3.setVisibility(View.GONE);
                rich_money1.setVisibility(View.GONE);
                rich_money2.setVisibility(View.GONE);
                rich_money3.setVisibility(View.GONE);
                rich_lottieAnimationView_godegg1.loop(false);
                rich_lottieAnimationView_godegg2.loop(false);
                rich_lottieAnimationView_godegg3.loop(false);
                rich_lottieAnimationView_godegg1.setAnimation(R.raw.lcs_rich_open_in);
                rich_lottieAnimationView_godegg2.setAnimation(R.raw.lcs_rich_open_in);
                rich_lottieAnimationView_godegg3.setAnimation(R.raw.lcs_rich_open_in);
            }
        });
    }

    /**
     * Returns without showing anything if the context or the dialog is null. Otherwise it passes
     * money, isPlus and lastChance to WinAwardDialog through its argument bundle under those keys.
     * When the dialog is dismissed, the holder forwards that to the activity's onDismiss.
     */
    private void showWindow(int money, int lastChance,boolean isPlus){
        if (null == mcontext || null == winAwardDialog) {
            return;
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("money", money);
            bundle.putBoolean("isPlus",isPlus);
            bundle.putInt("lastChance", lastChance);
            winAwardDialog.setArguments(bundle);
            winAwardDialog.show(((AppCompatActivity) mcontext).getSupportFragmentManager(), "WinAwardDialog");
            winAwardDialog.setOnListerWinDialog(new WinAwardDialog.OnListerWinDialog() {
                @Override
                public void onDismiss() {
                    ((RichStoreActivity) mcontext).onDismiss();
                }
            });
        }
    }

    /**
     * 云朵动画开始
     */
    private void startAnimationCloudOne(ImageView imageView) {
        // 创建匀速差值器
        LinearInterpolator mInterpolator = new LinearInterpolator();
        // Cloud one moves linearly from 0 to 850 px to the right over 300000 ms (five minutes). It
        // then jumps back to 0 and repeats without end.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(imageView, "translationX", 0F,850F);
        translationX.setDuration(300000);
        translationX.setRepeatCount(ObjectAnimator.INFINITE);
        translationX.setRepeatMode(ObjectAnimator.RESTART);
        translationX.setInterpolator(mInterpolator);
        translationX.start();
    }

    private void startAnimationCloudTwo(ImageView imageView) {
        LinearInterpolator mInterpolator2 = new LinearInterpolator();
        // Cloud two moves left by 850 px over 120000 ms (two minutes), restarting from 0 each
        // cycle. Running faster in the opposite direction keeps the two clouds out of step.
        ObjectAnimator translationX2 = ObjectAnimator.ofFloat(imageView, "translationX", 0F,-850F);
        translationX2.setDuration(120000);
        translationX2.setRepeatCount(ObjectAnimator.INFINITE);
        translationX2.setRepeatMode(ObjectAnimator.RESTART);
        translationX2.setInterpolator(mInterpolator2);
        translationX2.start();
    }


    /**
     * Binds one model and rebuilds every click handler around it. A null model is allowed: clicks
     * then go to login, the counter is hidden and the ticker text is not replaced.
     */
    public void setData(final RichGodeEggsModel model) {
        if (model!=null) {
            // A null model keeps the previous realLastChance instead of resetting it.
            realLastChance = model.remain_num;
        }
        // DimensionUtils.isShowHammer is a static flag. Once any egg or hammer click clears it,
        // every later bind hides the hammer.
        if (DimensionUtils.isShowHammer){
            lcs_rich_hammer.setVisibility(View.VISIBLE);
        }else {
            lcs_rich_hammer.setVisibility(View.GONE);
        }
        lcs_rich_hammer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTrack.getInstance().add("element_content","财富商城-锤子")
                        .add("page_title","财富商城").track();
                // The hammer follows the same gate as the eggs and always targets the middle egg
                // by setting hit flag 2. With no chances left, the counter is forced to "0" and a
                // toast is shown. If any egg is animating, including the intro or a loading
                // animation, the click does nothing, which prevents overlapping draws.
                if (model!=null&&model.is_login==1){
                    if (model.remain_num<=0 || realLastChance <=0) {
                        tv_rich_last_chance.setText("0");
                        tv_rich_last_chance.setVisibility(View.VISIBLE);
                        Toast.makeText(mcontext,"3次机会用完啦,明天再来吧~",Toast.LENGTH_SHORT).show();
                    }else if (rich_lottieAnimationView_godegg1.isAnimating()||rich_lottieAnimationView_godegg2.isAnimating()
                            ||rich_lottieAnimationView_godegg3.isAnimating()){

                    }else {
                        rich_lottieAnimationView_godegg2.setAnimation(R.raw.lcs_rich_loading);
                        rich_lottieAnimationView_godegg2.playAnimation();
                        hitGodegg1=false;
                        hitGodegg2=true;
                        hitGodegg3=false;
                        ((RichStoreActivity)mcontext).loadGodeEgg();
                    }
                }else {
                    goLogin();
                }
                // The hammer hides after any tap, including one that redirected to login or hit
                // the no-chances toast.
                lcs_rich_hammer.setVisibility(View.GONE);
                DimensionUtils.isShowHammer = false;//设置响应过的点击事件，不再显示该view
            }
        });
        //设置图片
        rich_lottieAnimationView_godegg1.setImageAssetsFolder("images/");
        rich_lottieAnimationView_godegg2.setImageAssetsFolder("images/");
        rich_lottieAnimationView_godegg3.setImageAssetsFolder("images/");
        rich_lottieAnimationView_godegg1.loop(false);
        rich_lottieAnimationView_godegg2.loop(false);
        rich_lottieAnimationView_godegg3.loop(false);
        rich_lottieAnimationView_godegg1.setAnimation(R.raw.lcs_rich_open_in);
        rich_lottieAnimationView_godegg2.setAnimation(R.raw.lcs_rich_open_in);
        rich_lottieAnimationView_godegg3.setAnimation(R.raw.lcs_rich_open_in);
        // The intro plays only when both the model and the local count show chances left. With
        // none left, the eggs keep the intro loaded but not playing.
        if (model!=null&&model.remain_num>0&&realLastChance>0){
            rich_lottieAnimationView_godegg1.playAnimation();
            rich_lottieAnimationView_godegg2.playAnimation();
            rich_lottieAnimationView_godegg3.playAnimation();
        }
        // The gate is: logged in, then chances left by both counts, then no egg animating. Only a
        // click that passes all three plays loading on this egg, marks egg 1 as hit and requests a
        // result.
        rich_lottieAnimationView_godegg1.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                //判断是否登录过，处理对应逻辑
                if (model!=null&&model.is_login==1){
                    if (model.remain_num<=0 || realLastChance <=0){
                        tv_rich_last_chance.setText("0");
                        tv_rich_last_chance.setVisibility(View.VISIBLE);
                        Toast.makeText(mcontext,"3次机会用完啦,明天再来吧~",Toast.LENGTH_SHORT).show();
                    }else if (rich_lottieAnimationView_godegg1.isAnimating()||rich_lottieAnimationView_godegg2.isAnimating()
                            ||rich_lottieAnimationView_godegg3.isAnimating()){

                    }else {
                        rich_lottieAnimationView_godegg1.setAnimation(R.raw.lcs_rich_loading);
                        rich_lottieAnimationView_godegg1.playAnimation();
                        hitGodegg1=true;
                        hitGodegg2=false;
                        hitGodegg3=false;
                        ((RichStoreActivity)mcontext).loadGodeEgg();
                    }
                }else {
                    goLogin();
                }
                // Unlike the hammer, the egg click is tracked after the draw logic runs, whatever
                // the outcome.
                EventTrack.getInstance().add("element_content","财富商城-砸金蛋")
                        .add("page_title","财富商城").track();
                lcs_rich_hammer.setVisibility(View.GONE);
                DimensionUtils.isShowHammer = false;//设置响应过的点击事件，不再显示该view
            }
        });
        // The middle egg uses the same gate and flow, setting hit flag 2.
        rich_lottieAnimationView_godegg2.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (model!=null&&model.is_login==1){
                    if (model.remain_num<=0 || realLastChance <=0){
                        tv_rich_last_chance.setText("0");
                        tv_rich_last_chance.setVisibility(View.VISIBLE);
                        Toast.makeText(mcontext,"3次机会用完啦,明天再来吧~",Toast.LENGTH_SHORT).show();
                    }else if (rich_lottieAnimationView_godegg1.isAnimating()||rich_lottieAnimationView_godegg2.isAnimating()
                            ||rich_lottieAnimationView_godegg3.isAnimating()){

                    }else {
                        rich_lottieAnimationView_godegg2.setAnimation(R.raw.lcs_rich_loading);
                        rich_lottieAnimationView_godegg2.playAnimation();
                        hitGodegg1=false;
                        hitGodegg2=true;
                        hitGodegg3=false;
                        ((RichStoreActivity)mcontext).loadGodeEgg();
                    }
                }else {
                    goLogin();
                }
                EventTrack.getInstance().add("element_content","财富商城-砸金蛋")
                        .add("page_title","财富商城").track();
                lcs_rich_hammer.setVisibility(View.GONE);
                DimensionUtils.isShowHammer = false;//设置响应过的点击事件，不再显示该view
            }
        });
        // The right egg uses the same gate and flow, setting hit flag 3.
        rich_lottieAnimationView_godegg3.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (model!=null&&model.is_login==1){
                    if (model.remain_num<=0 || realLastChance <=0){
                        tv_rich_last_chance.setText("0");
                        tv_rich_last_chance.setVisibility(View.VISIBLE);
                        Toast.makeText(mcontext,"3次机会用完啦,明天再来吧~",Toast.LENGTH_SHORT).show();
                    }else if (rich_lottieAnimationView_godegg1.isAnimating()||rich_lottieAnimationView_godegg2.isAnimating()
                            ||rich_lottieAnimationView_godegg3.isAnimating()){

                    }else {
                        rich_lottieAnimationView_godegg3.setAnimation(R.raw.lcs_rich_loading);
                        rich_lottieAnimationView_godegg3.playAnimation();
                        hitGodegg1=false;
                        hitGodegg2=false;
                        hitGodegg3=true;
                        ((RichStoreActivity)mcontext).loadGodeEgg();
                    }
                }else {
                    goLogin();
                }
                EventTrack.getInstance().add("element_content","财富商城-砸金蛋")
                        .add("page_title","财富商城").track();
                lcs_rich_hammer.setVisibility(View.GONE);
                DimensionUtils.isShowHammer = false;//设置响应过的点击事件，不再显示该view
            }
        });
        // The list is copied into a new ArrayList before being handed to the ticker. When
        // lunboList is null, the ticker keeps its previous texts and scroll state.
        if (model != null && model.lunboList != null) {
            ArrayList<String> arr = new ArrayList<>(model.lunboList);
            rich_scrolltextview.setTextList(arr);
            rich_scrolltextview.startAutoScroll();
        }
        tv_rich_look_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookGiftListener.goLookGift();
            }
        });
        // The counter and its two labels appear only for is_login == 1. They show the model's
        // remain_num, not realLastChance.
        if (model!=null&&model.is_login==1){
            tv_rich_last_chance.setVisibility(View.VISIBLE);
            tv_left.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.VISIBLE);
            tv_rich_last_chance.setText(model.remain_num + "");
        } else {
            tv_rich_last_chance.setVisibility(View.GONE);
            tv_left.setVisibility(View.GONE);
            tv_right.setVisibility(View.GONE);
        }
    }


    /**
     * Implemented by the owner of the holder to open the gift list when the gift link is tapped.
     */
    public interface LookGiftListener {
        void goLookGift();
    }

    /**
     * Login is handed to the host activity; this holder does not track whether login succeeded.
     */
    private void goLogin(){
        ((RichStoreActivity)mcontext).toLogin();
    }
}
