/*
 * Shows one trade-time header card: a title and icon chosen by the model type, browse and chat
 * counts, a live badge, a summary line that alternates every 5 s between viewpoint and question
 * texts, and a stream of barrage bubbles that float up the right edge. setTradeTimeData is the
 * entry point. It stops both loops, removes old bubbles, refills the lists and posts the first
 * messages to StaticHandler. The handler keeps each loop going by re-posting its own message:
 * START_REPEAT_SUMMARY calls setSummary, and START_PLAY_ANIMATION passes the next entry of views
 * to startPlaySAnimation.
 */
package com.sina.licaishilibrary.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishilibrary.R;
import com.sina.licaishilibrary.model.MBarrageModel;
import com.sina.licaishilibrary.model.MTradeTimeBaseModel;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播头部的item
 * 其中包含控制播放动画控制
 */
public class TalkTopItemView extends FrameLayout {
    private ImageView iv_icon;
    private RelativeLayout rl_item_content;
    private TextView tv_title;
    private TextView tv_viewpoint_summary;
    private TextView tv_browse_num;
    private View v_topline;
    /**
     * Public field, so code outside this class can reach the ThreeLineView inside the card.
     */
    public ThreeLineView three_line_view;
    private LinearLayout ll_live_status;
    private TextView tv_talk_num;
    /**
     * Kind of text setSummary showed last. setTradeTimeData sets it to ASK_TYPE, so the first tick
     * shows a viewpoint when one exists.
     */
    private int type = VIEW_TYPE;
    /**
     * Index into views of the next bubble to start. It only grows during one data set, and
     * cleanAnimation resets it to 0.
     */
    private int count = 0;
    /**
     * Running counters that setSummary takes modulo the list size. They keep growing, and only the
     * shown index wraps.
     */
    private int viewSummaryCount = 0;
    private int askSummaryCount = 0;
    private Context mContext;
    private ImageLoader imageLoader;
    private static final int VIEW_TYPE = 0;
    private static final int ASK_TYPE = 1;
    private static final int START_PLAY_ANIMATION = 0x1;
    private static final int START_REPEAT_SUMMARY = 0x2;
    private TradeTimeClickListener mTradeTimeClickListener;
    /**
     * Every bubble that setTradeTimeData added to rl_item_content. cleanAnimation removes exactly
     * these from the layout.
     */
    private List<View> views;//上屏的view
    private List<String> viewSummarys;//观点列表
    private List<String> askSummarys;//问答列表
    /**
     * Holds only the most recently started bubble animation, because each start overwrites it.
     */
    private AnimatorSet animatorSet;
    /**
     * Holds this view through a weak reference, so a pending message does not keep a collected
     * card alive.
     */
    private StaticHandler mHandler = new StaticHandler(this);

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    private static class StaticHandler extends Handler {
        private final WeakReference<TalkTopItemView> mView;

        public StaticHandler(TalkTopItemView view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the view is collected the message is dropped and not re-posted, which ends that
            // loop.
            TalkTopItemView view = mView.get();
            if (view != null) {
                switch (msg.what) {
                    case START_PLAY_ANIMATION:
                        // After every bubble has started, the tick keeps re-posting every 2 s with
                        // no effect until cleanAnimation removes it.
                        if (view.count < view.views.size()) {
                            view.startPlaySAnimation(view.views.get(view.count));
                            view.count++;
                        }
                        // Removing before re-posting leaves a single pending tick even if an extra
                        // message was sent, so the loop never runs at double rate.
                        removeMessages(START_PLAY_ANIMATION);
                        sendEmptyMessageDelayed(START_PLAY_ANIMATION, 2000);
                        break;
                    case START_REPEAT_SUMMARY:
                        // Shows the next text now and schedules the following one 5 s later.
                        view.setSummary();
                        removeMessages(START_REPEAT_SUMMARY);
                        sendEmptyMessageDelayed(START_REPEAT_SUMMARY, 5000);
                        break;
                }
            }
        }
    }

    /**
     * The lists are created before init so they exist before any data arrives. showTopLine only
     * toggles the divider above the card.
     */
    public TalkTopItemView(Context context, boolean showTopLine) {
        super(context);
        mContext = context;
        imageLoader = ImageLoader.getInstance();
        viewSummarys = new ArrayList<>();
        askSummarys = new ArrayList<>();
        views = new ArrayList<>();
        init();
        v_topline.setVisibility(showTopLine ? View.VISIBLE : View.GONE);
    }

    private void init() {
        // Inflates straight into this FrameLayout, so bindViews can find the children with
        // findViewById on this view.
        LayoutInflater.from(mContext).inflate(R.layout.lay_talk_head_item, this);
        bindViews();
        setViewListener();
    }

    private void bindViews() {
        v_topline = findViewById(R.id.v_topline);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        rl_item_content = (RelativeLayout) findViewById(R.id.rl_item_content);
        tv_title = (TextView) rl_item_content.findViewById(R.id.tv_title);
        tv_viewpoint_summary = (TextView) rl_item_content.findViewById(R.id.tv_viewpoint_summary);
        tv_browse_num = (TextView) rl_item_content.findViewById(R.id.tv_browse_num);
        tv_talk_num = (TextView) rl_item_content.findViewById(R.id.tv_talk_num);
        ll_live_status = (LinearLayout) rl_item_content.findViewById(R.id.ll_live_status);
        three_line_view = (ThreeLineView) rl_item_content.findViewById(R.id.three_line_view);
    }


    private void setViewListener() {
        // A click anywhere on the card is forwarded to the listener. With no listener set, the
        // click is ignored.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTradeTimeClickListener != null) {
                    mTradeTimeClickListener.onTradeTimeClick();
                }
            }
        });
    }

    /**
     * 设置交易时间的数据
     *
     * @param mTradeTimeBaseModel
     * @param playNum             控制上屏的条数
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setTradeTimeData(MTradeTimeBaseModel mTradeTimeBaseModel, int playNum) {
        // Drops the old 5 s cycle, so it does not keep running beside the one posted below for the
        // new data.
        mHandler.removeMessages(START_REPEAT_SUMMARY);
        viewSummarys.removeAll(viewSummarys);
        askSummarys.removeAll(askSummarys);
        viewSummaryCount = 0;
        askSummaryCount = 0;
        // Makes the first setSummary call prefer a viewpoint over a question.
        type = ASK_TYPE;
        // Runs before the null check. Passing null therefore leaves a card with no bubbles and
        // neither loop running, while the old texts stay on screen.
        cleanAnimation();
        if (mTradeTimeBaseModel == null) {
            return;
        }
        // Any other type leaves the title and icon from the previous data.
        if ("trade_cn".equals(mTradeTimeBaseModel.getType())) {
            tv_title.setText("交易时间 - A股");
            iv_icon.setImageResource(R.drawable.image_tradetime_a);
        } else if ("trade_jyy".equals(mTradeTimeBaseModel.getType())) {
            tv_title.setText("交易时间 - 金银油");
            iv_icon.setImageResource(R.drawable.image_tradetime_gold);
        }
        // Empty or null strings are skipped, so the rotation never shows a blank line.
        if (mTradeTimeBaseModel.getLastest_view_list() != null && !mTradeTimeBaseModel.getLastest_view_list().isEmpty()) {
            List<String> list = mTradeTimeBaseModel.getLastest_view_list();
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i))) {
                    viewSummarys.add(list.get(i));
                }
            }
        }
        if (mTradeTimeBaseModel.getLastest_ask_list() != null && !mTradeTimeBaseModel.getLastest_ask_list().isEmpty()) {
            List<String> list = mTradeTimeBaseModel.getLastest_ask_list();
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i))) {
                    askSummarys.add(list.get(i));
                }
            }
        }
        // The loop starts only when at least one text exists. sendEmptyMessage shows the first
        // text at once instead of after 5 s.
        if (viewSummarys.size() + askSummarys.size() > 0) {
            mHandler.sendEmptyMessage(START_REPEAT_SUMMARY);
        }
        // A null count shows 0. A count that is not a whole number makes Integer.parseInt throw
        // NumberFormatException out of this method.
        tv_browse_num.setText(mTradeTimeBaseModel.getView_num() == null ? "浏览:0" : "浏览:" + SinaLcsUtil.NumberFormat(Integer.parseInt(mTradeTimeBaseModel.getView_num())));
        tv_talk_num.setText(mTradeTimeBaseModel.getBala_num() == null ? "吧啦:0" : "吧啦:" + SinaLcsUtil.NumberFormat(Integer.parseInt(mTradeTimeBaseModel.getBala_num())) + "条");
        // A null live_state leaves the badge as it was. "1" shows the badge, and any other value
        // hides it.
        if (mTradeTimeBaseModel.getLive_state() != null) {
            ll_live_status.setVisibility("1".equals(mTradeTimeBaseModel.getLive_state()) ? View.VISIBLE : View.GONE);
        }
        if (mTradeTimeBaseModel.getBarrage_list() != null && !mTradeTimeBaseModel.getBarrage_list().isEmpty()) {
            List<MBarrageModel> mBarrageModels = mTradeTimeBaseModel.getBarrage_list();
            // Builds playNum copies of the whole barrage list, in order. For example, playNum 2
            // with barrages [a,b,c] gives a,b,c,a,b,c: six views, started one per 2 s tick, the
            // last at 10 s. If playNum is 0 or less, no views are built, but the play tick is
            // still posted.
            for (int i = 0; i < playNum; i++) {
                for (int j = 0; j < mBarrageModels.size(); j++) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.lay_talk_head_item_viewpoint, null);
                    TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                    // A null barrage entry still gets a bubble, with empty text and no image.
                    tv_content.setText(mBarrageModels.get(j) == null ? "" : mBarrageModels.get(j).getTitle());
                    if (mBarrageModels.get(j) != null && mBarrageModels.get(j).getImg() != null) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
                        imageLoader.displayImage(mBarrageModels.get(j).getImg(), imageView, AppConfig.radiu_360_options);
                    }
                    // Bubbles start hidden and stacked in the same spot, aligned to the right edge
                    // and to the bottom of tv_talk_num. Only the animation shows and moves each
                    // one.
                    view.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_talk_num);
                    view.setLayoutParams(layoutParams);
                    views.add(view);
                    rl_item_content.addView(view);
                }
            }
            // Starts the first bubble at once; the handler starts the rest 2 s apart.
            mHandler.sendEmptyMessage(START_PLAY_ANIMATION);
        }
    }

    /**
     * Alternates viewpoint and ask summaries. If the preferred kind is empty, it shows the next
     * item of the current kind with its icon and keeps the type. Views [a,b] with asks [q] give
     * a, q, b, q, a.
     */
    private void setSummary() {
        if (type == ASK_TYPE) {
            if (viewSummarys != null && viewSummarys.size() > 0) {
                // Post-increment with modulo wraps the index; for example, 3 viewpoints are shown
                // at indexes 0,1,2,0,1.
                tv_viewpoint_summary.setText(viewSummarys.get(viewSummaryCount++ % viewSummarys.size()));
                Drawable drawable = getResources().getDrawable(R.drawable.icon_tradetime_viewpoint);
                tv_viewpoint_summary.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                type = VIEW_TYPE;
            } else {
                if (askSummarys != null && askSummarys.size() > 0) {
                    tv_viewpoint_summary.setText(askSummarys.get(askSummaryCount++ % askSummarys.size()));
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_tradetime_ask);
                    tv_viewpoint_summary.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
            }
        } else if (type == VIEW_TYPE) {
            if (askSummarys != null && askSummarys.size() > 0) {
                tv_viewpoint_summary.setText(askSummarys.get(askSummaryCount++ % askSummarys.size()));
                Drawable drawable = getResources().getDrawable(R.drawable.icon_tradetime_ask);
                tv_viewpoint_summary.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                type = ASK_TYPE;
            } else {
                if (viewSummarys != null && viewSummarys.size() > 0) {
                    tv_viewpoint_summary.setText(viewSummarys.get(viewSummaryCount++ % viewSummarys.size()));
                }
            }
        }
    }

    /**
     * 播放上屏动画
     *
     * @param view
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startPlaySAnimation(final View view) {
        // The bubble was hidden when it was built, so it must be made visible before it can be
        // measured and animated.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
        // measure(0, 0) passes UNSPECIFIED specs and gives the bubble's natural size before any
        // layout pass. That size sets the entry offset and the step height.
        view.measure(0, 0);
        final int height = view.getMeasuredHeight();
        final int width = view.getMeasuredWidth();
        // In the first second the bubble grows from nothing while sliding in from one width right
        // and one height down to its resting translation, and fades from 1 to 0.75.
        ObjectAnimator objectAnimator_1 = ObjectAnimator.ofFloat(view, "scaleX", 0, 1);
        ObjectAnimator objectAnimator_2 = ObjectAnimator.ofFloat(view, "scaleY", 0, 1);
        ObjectAnimator objectAnimator_3 = ObjectAnimator.ofFloat(view, "translationX", width, view.getTranslationX());
        ObjectAnimator objectAnimator_4 = ObjectAnimator.ofFloat(view, "translationY", height, view.getTranslationY());
        ObjectAnimator objectAnimator_5 = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.75f);
        // At 2 s, 4 s and 6 s it rises one more step of height plus 6dp and loses another 0.25
        // alpha, reaching 0 after the third rise. A new bubble enters every 2 s, so the older ones
        // move up together as each newcomer appears. For example, a 40px bubble with 6dp = 18px
        // rises to -58, -116 and -174px.
        ObjectAnimator objectAnimator_6 = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), -(height + DensityUtil.dp2px(mContext, 6)));
        ObjectAnimator objectAnimator_7 = ObjectAnimator.ofFloat(view, "alpha", 0.75f, 0.5f);
        ObjectAnimator objectAnimator_8 = ObjectAnimator.ofFloat(view, "translationY", -(height + DensityUtil.dp2px(mContext, 6)), -2 * (height + DensityUtil.dp2px(mContext, 6)));
        ObjectAnimator objectAnimator_9 = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 0.25f);
        ObjectAnimator objectAnimator_10 = ObjectAnimator.ofFloat(view, "translationY", -2 * (height + DensityUtil.dp2px(mContext, 6)), -3 * (height + DensityUtil.dp2px(mContext, 6)));
        ObjectAnimator objectAnimator_11 = ObjectAnimator.ofFloat(view, "alpha", 0.25f, 0f);
        objectAnimator_1.setDuration(1000);
        objectAnimator_2.setDuration(1000);
        objectAnimator_3.setDuration(1000);
        objectAnimator_4.setDuration(1000);
        objectAnimator_5.setDuration(1000);
        objectAnimator_6.setDuration(1000);
        objectAnimator_6.setStartDelay(2000);
        objectAnimator_7.setDuration(1000);
        objectAnimator_7.setStartDelay(2000);
        objectAnimator_8.setDuration(1000);
        objectAnimator_8.setStartDelay(4000);
        objectAnimator_9.setDuration(1000);
        objectAnimator_9.setStartDelay(4000);
        objectAnimator_10.setDuration(1000);
        objectAnimator_10.setStartDelay(6000);
        objectAnimator_11.setDuration(1000);
        objectAnimator_11.setStartDelay(6000);
        // Overwrites the field, so cleanAnimation can cancel only this newest set.
        animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator_1).with(objectAnimator_2).with(objectAnimator_3).with(objectAnimator_4)
                .with(objectAnimator_5).with(objectAnimator_6).with(objectAnimator_7).with(objectAnimator_8)
                .with(objectAnimator_9).with(objectAnimator_10).with(objectAnimator_11);
        animatorSet.start();
    }

    /**
     * 清空数据
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void cleanAnimation() {
        // Cancels the latest animation if one has started. It then removes barrage views, resets
        // count and stops the play loop.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (views != null) {
            for (int i = 0; i < views.size(); i++) {
                rl_item_content.removeView(views.get(i));
            }
            // Emptying the list keeps it in step with count, which is reset to 0 next.
            views.removeAll(views);
        }
        count = 0;
        // Removes the pending tick, so the next data set starts a single play loop from the first
        // bubble.
        mHandler.removeMessages(START_PLAY_ANIMATION);
    }

    /**
     * 设置点击事件的回调
     *
     * @param mTradeTimeClickListener
     */
    public void setTradeTimeClickListener(TradeTimeClickListener mTradeTimeClickListener) {
        this.mTradeTimeClickListener = mTradeTimeClickListener;
    }

    /**
     * Callback fired when the card is clicked.
     */
    public interface TradeTimeClickListener {
        void onTradeTimeClick();
    }

}
