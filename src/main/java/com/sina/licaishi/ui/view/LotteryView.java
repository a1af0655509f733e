/*
 * Shows six cards that flip in 3D between a back image and a front detail view to run a draw. A
 * first click keeps flipping the chosen card until renderCard reports data, then the other cards
 * turn face up one after another. Flips are chained through MyHandler messages whose what is the
 * flip type and whose arg1 is the card index. sendFlipMessage picks the next index, and each
 * animation's end callback decides whether to schedule more. isCardBack, isFirstClick,
 * loadDataSucc and animCount tie clicks, data arrival, reset and shuffle together, and
 * OnCardClickListener reports progress to the host.
 */
package com.sina.licaishi.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.uilib.util.ViewUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.model.LotteryModel;
import com.sina.licaishi.ui.viewHolder.LotterySmallCardViewHolder;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.LotteryUtils;
import com.pelrezo.framework.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

@NBSInstrumented
public class LotteryView extends LinearLayout implements View.OnClickListener{
    /**
     * Message what codes that double as the flip type passed to flipCard and rotateAnim.
     */
    private static final int FLIPCARDLOADING         = 0x10;
    private static final int FLIPCARDSHOW            = 0x11;
    private static final int FLIPCARDRESET           = 0x12;
    private static final int FLIPCARDSHUFFLE         = 0x13;

    /**
     * Every per-card array and the cardResIds table hold exactly this many entries, and the order
     * in sendFlipMessage is built around CARD_NUM/2.
     */
    private static final int CARD_NUM = 6;
    private static int[] cardResIds;

    private int flipDuration = 400;
    /**
     * Counts finished SHOW or RESET animations so the last one in a chain triggers the completion
     * work; it goes back to 0 once the target is reached.
     */
    private int animCount = 0;
    private int clickPosition = 0;
    /**
     * True while no draw result is shown, so clicks start a draw instead of opening details;
     * renderCard clears it, and resetCard or a failed load sets it again.
     */
    private boolean isFirstClick = true;
    /**
     * Set by renderCard; decides whether the loading flip stops face up and reveals the others, or
     * stops face down and re-enables clicks.
     */
    private boolean loadDataSucc = true;
    /**
     * True when card i shows its back; flipCard updates it as soon as a flip starts, so end
     * callbacks read the face showing after the flip.
     */
    private boolean[] isCardBack;
    /**
     * Checked only on a first click, where zero shows a hint instead of starting a draw.
     */
    private int leftCount = 0;

    /**卡牌的背面:图片*/
    private ImageView[] backCards;
    /**卡牌的正面:View*/
    private View[] frontCards;
    private View[] cardViews;
    private LotterySmallCardViewHolder[] cardViewHolders;
    private List<Integer>  cardBackRes;

    private OnCardClickListener cardClickListener;
    /**
     * Holds the view weakly, and onDetachedFromWindow clears its queue, so pending flip messages
     * neither keep the view alive nor run after detach.
     */
    private final MyHandler mHandler = new MyHandler(this);

    public LotteryView(Context context){
        this(context, null);
    }

    public LotteryView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LotteryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    static {
        cardResIds = new int[]{
                R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card5, R.id.card6
        };
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_lottery_container, this);
        initView();
        setCameraDistance();
    }

    private void initView(){
        cardViews = new View[CARD_NUM];
        frontCards = new View[CARD_NUM];
        cardViewHolders = new LotterySmallCardViewHolder[CARD_NUM];
        backCards = new ImageView[CARD_NUM];
        isCardBack = new boolean[CARD_NUM];

        // Must supply at least CARD_NUM entries in a list that Collections.shuffle can modify,
        // since shuffleCards reorders it in place.
        cardBackRes = LotteryUtils.generateCardRes();
        for(int i = 0; i < CARD_NUM; i++){
            cardViews[i] = findViewById(cardResIds[i]);
            frontCards[i] = cardViews[i].findViewById(R.id.front_card);
            cardViewHolders[i] = new LotterySmallCardViewHolder(frontCards[i]);

            backCards[i] = (ImageView) cardViews[i].findViewById(R.id.back_card);
            backCards[i].setImageResource(cardBackRes.get(i));

            isCardBack[i] = true;
            // The tag is the card index that onClick reads back.
            cardViews[i].setTag(i);
        }
        ViewUtil.setViewClickListener(this, cardViews);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void setCameraDistance(){
        // The distance scales with density, e.g. 32000 at density 2, so the rotationY flip is not
        // distorted by a camera set too close.
        float cameraDistance = getResources().getDisplayMetrics().density * 16000;
        for(int i = 0; i< CARD_NUM; i++){
            frontCards[i].setCameraDistance(cameraDistance);
            backCards[i].setCameraDistance(cameraDistance);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Each early return calls onClickEventExit to pair with the enter call above.
        if (ViewUtil.isFastClick()){
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // When isToLogin returns true the click is dropped.
        boolean cardClick = LcsUtil.isToLogin(getContext(), R.string.tv_login, R.string.tv_lottery_login_hint, R.string.tv_login_now, R.string.cancel);
        if (cardClick){
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        if (leftCount == 0 && isFirstClick){
            ToastUtils.showToast(getContext(), R.string.tv_lottery_empty_hint);
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // First click: lock all cards so no second draw can start, tell the listener, then begin
        // the loading flip loop on the tapped card.
        if(isFirstClick) {
            LotteryUtils.setCardClickable(cardViews, false);
            clickPosition = (Integer) v.getTag();

            if (cardClickListener != null){
                cardClickListener.onCardClick(v, clickPosition);
            }
            flipCard(clickPosition, FLIPCARDLOADING);
        }else{
            // Later clicks only report the tapped card and its on-screen center.
            int position = (int) v.getTag();
            int[] location = ViewUtil.getViewCenterLocation(v);
            if (cardClickListener != null){
                cardClickListener.onCardDetailClick(position, location);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void flipCard(int position, int type){
        switch (type){
            case FLIPCARDLOADING:
                // LOADING toggles the card on each call; the repetition is driven by the end
                // callback in rotateAnim.
                if(isCardBack[position]){
                    rotateAnim(backCards[position], frontCards[position], position, FLIPCARDLOADING);
                    isCardBack[position] = false;
                }
                else{
                    rotateAnim(frontCards[position], backCards[position], position, FLIPCARDLOADING);
                    isCardBack[position] = true;
                }
                break;

            case FLIPCARDRESET:
                // RESET, SHOW and SHUFFLE act only on a card in the opposite state and then pass
                // the chain on; reaching a card already in the target state ends the chain.
                if(!isCardBack[position]){
                    rotateAnim(frontCards[position], backCards[position], position, FLIPCARDRESET);
                    isCardBack[position] = true;
                    sendFlipMessage(position, FLIPCARDRESET);
                }
                break;

            case FLIPCARDSHOW:
            case FLIPCARDSHUFFLE:
                if(isCardBack[position]){
                    isCardBack[position] = false;
                    rotateAnim(backCards[position], frontCards[position], position, type);
                    sendFlipMessage(position, type);
                }
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void rotateAnim(final View from, View to, final int position, final int type){
        // Both views turn 180 degrees together while from vanishes and to appears at the halfway
        // point, e.g. 200 ms into a 400 ms flip, so the swap happens while the cards are edge-on.
        ObjectAnimator animator1_1 = ObjectAnimator.ofFloat(from, "rotationY", 0f, 180f).setDuration(flipDuration);
        ObjectAnimator animator1_2 = ObjectAnimator.ofFloat(from, "alpha", 1f, 0f).setDuration(0);
        animator1_2.setStartDelay(flipDuration/2);
        // Hides the incoming view at once so it is not seen before the midpoint.
        ObjectAnimator animator2_2 = ObjectAnimator.ofFloat(to, "alpha", 1f, 0f).setDuration(0);
        ObjectAnimator animator2_1 = ObjectAnimator.ofFloat(to, "rotationY", -180f, 0f).setDuration(flipDuration);
        ObjectAnimator animator2_3 = ObjectAnimator.ofFloat(to, "alpha", 0f, 1f).setDuration(0);
        animator2_3.setStartDelay(flipDuration/2);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator1_1, animator2_1, animator2_2, animator1_2, animator2_3);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                switch (type){
                    case FLIPCARDLOADING:
                        // Another LOADING message flips the same card again right away, without
                        // the 40 ms delay.
                        if(continueLoop(position)){
                            Message msg = new Message();
                            msg.what = FLIPCARDLOADING;
                            msg.arg1 = position;
                            mHandler.sendMessage(msg);
                        }else{
                            // Data arrived with the card face up: hide default small-card content,
                            // mark the card selected and start turning the others from the next
                            // index.
                            if(loadDataSucc) {
                                LotteryUtils.setSmallCardDefaultVisibility(cardViewHolders, View.GONE);
                                sendFlipMessage(position, FLIPCARDSHOW);
                                cardViews[position].setBackgroundResource(R.drawable.bg_lottery_selected);
                            }else{
                                // Failure ends with the card face down, and the flags return to
                                // their starting values so the user can draw again.
                                loadDataSucc = true;
                                isFirstClick = true;
                                LotteryUtils.setCardClickable(cardViews, true);
                            }
                        }
                        break;

                    case FLIPCARDSHOW:
                        animCount++;
                        // Five flips end a show chain because the clicked card is already face up;
                        // then the cards unlock and the clicked card's details are reported.
                        if (animCount == CARD_NUM -1){
                            animCount = 0;
                            LotteryUtils.setCardClickable(cardViews, true);
                            if (cardClickListener != null){
                                int[] location = ViewUtil.getViewCenterLocation(cardViews[clickPosition]);
                                cardClickListener.onCardDetailClick(clickPosition, location);
                            }
                        }
                        break;

                    case FLIPCARDRESET:
                        animCount ++;
                        // A reset chain flips all six cards back before restoring defaults and
                        // unlocking.
                        if (animCount == CARD_NUM){
                            animCount = 0;
                            LotteryUtils.setSmallCardDefaultVisibility(cardViewHolders, View.VISIBLE);
                            LotteryUtils.setCardClickable(cardViews, true);

                            if (cardClickListener != null ){
                                cardClickListener.onClickTextChanged(R.string.tv_shuffle_card);
                                cardClickListener.onPlayClickable(true);
                            }
                        }
                        break;

                    case FLIPCARDSHUFFLE:
                         // Index 3 is the last card a shuffle chain flips (order 0, 1, 2, 5, 4,
                         // 3), so when it ends all cards are face up; the backs are reshuffled and
                         // a reset chain starting at 0 turns them over.
                         if (position == CARD_NUM/2) {
                             shuffleCards();
                             sendFlipMessage(CARD_NUM/2, FLIPCARDRESET);
                         }
                         break;
                }
            }
        });
        set.start();
    }

    private boolean continueLoop(int position){
        // With data, looping continues until the card is face up once isFirstClick is cleared;
        // without data, until it is face down. Example: data arrives while the card is face down,
        // the next end sees isCardBack true and flips once more, then stops face up.
        return loadDataSucc ? (isFirstClick || isCardBack[position]) : (isFirstClick || !isCardBack[position]);
    }

    private void sendFlipMessage(int position, int type){
        Message msg = new Message();
        msg.what = type;
        // The next index follows the cycle 3, 0, 1, 2, 5, 4 and back to 3, so a chain from any
        // card visits all six. Example: 2 maps to 5, 3 to 0, 5 to 4.
        if (position < CARD_NUM/2 -1){
            msg.arg1 = position + 1;
        }else if (position == CARD_NUM/2 -1) {
            msg.arg1 = CARD_NUM - 1;
        }else if (position == CARD_NUM/2){
            msg.arg1 = 0;
        }else {
            msg.arg1 = position - 1;
        }

        // The 40 ms delay staggers the cards in a chain.
        mHandler.sendMessageDelayed(msg, 40);
    }

    public void renderCard(List<LotteryModel> infos){
        // A null or empty list counts as a failed load.
        if (infos != null && infos.size() > 0){
            loadDataSucc = true;
            LotteryUtils.renderSmallCard(cardViewHolders, infos);
        }else {
            loadDataSucc = false;
        }
        // Clearing isFirstClick lets the loading loop in rotateAnim stop at its next check.
        isFirstClick = false;
    }

    public void resetCard(){
        // Cards and the play control stay disabled until the reset chain finishes.
        LotteryUtils.setCardClickable(cardViews, false);
        if (cardClickListener != null){
            cardClickListener.onPlayClickable(false);
        }

        // After a draw, clear the selected background and flip every card back; before any draw,
        // run the shuffle chain, which flips cards up, reshuffles, then resets.
        if(!isFirstClick){
            isFirstClick = true;
            cardViews[clickPosition].setBackgroundResource(0);
            sendFlipMessage(CARD_NUM/2, FLIPCARDRESET);
        } else {
            sendFlipMessage(CARD_NUM/2, FLIPCARDSHUFFLE);
        }
    }

    public void shuffleCards(){
        // Reorders the shared back images in place and applies them, so card i shows the image now
        // at index i.
        Collections.shuffle(cardBackRes);
        for(int i=0; i< CARD_NUM; i++){
            backCards[i].setImageResource(cardBackRes.get(i));
        }
    }

    public void setLeftCount(int count){
        leftCount = count;
    }

    public void setOnCardClickListener(OnCardClickListener cardClickListener){
        this.cardClickListener = cardClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A null token removes every queued flip message.
        mHandler.removeCallbacksAndMessages(null);
    }

    private static class MyHandler extends Handler {
        private final WeakReference<LotteryView> lotteryViewWeakReference;

        public MyHandler(LotteryView lotteryView) {
            lotteryViewWeakReference = new WeakReference<>(lotteryView);
        }

        @Override
        public void handleMessage(Message msg) {
            LotteryView lotteryView = lotteryViewWeakReference.get();
            if (lotteryView !=null){
                // what carries the flip type and arg1 the card index.
                lotteryView.flipCard(msg.arg1, msg.what);
            }
            super.handleMessage(msg);
        }
    }

    public interface OnCardClickListener{
        void onCardClick(View v, int position);
        void onCardDetailClick(int position, int[] location);
        void onClickTextChanged(int id);
        void onPlayClickable(boolean clickable);
    }
}
