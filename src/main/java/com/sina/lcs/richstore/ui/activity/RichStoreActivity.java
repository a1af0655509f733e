/*
 * Runs the fortune store screen. onCreate puts the store adapter behind a header/footer wrapper,
 * registers with EventBus and calls loadMallData. Each load turns the MallModel into typed rows in
 * buildRows and refreshes the adapter, or shows a tap-to-retry empty view. The public methods and
 * the five listener setters are this class's entry points from outside. Reloads happen on EventBus
 * code 666, after the login result, after the award window closes and on a retry tap.
 */
package com.sina.lcs.richstore.ui.activity;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.lcs.richstore.LcsRichStoreInitHelper;
import com.sina.lcs.richstore.R;
import com.sina.lcs.richstore.api.RichStoreApi;
import com.sina.lcs.richstore.holder.RichGodeHolder;
import com.sina.lcs.richstore.model.LeftAndRightModel;
import com.sina.lcs.richstore.model.MallModel;
import com.sina.lcs.richstore.model.RichCardModel;
import com.sina.lcs.richstore.model.RichGodeEggsModel;
import com.sina.lcs.richstore.model.RichPageModel;
import com.sina.lcs.richstore.model.RichStoreModel;
import com.sina.lcs.richstore.ui.adpater.RichStoreAdapter;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 财富商城: loads the store (getMallData) and lays it out as rows: the gold eggs, the fortune card,
 * the share and comment tasks, and the gift list two by two. Hitting an egg calls hitGoldEggs and
 * hands the answer to the egg row. The rows reach this screen through the listeners below.
 */
@Route(path = "/rich/main/page")
public class RichStoreActivity extends AppCompatActivity {
    /**
     * Request code for the host's login screen. onActivityResult reloads the store when a result
     * for this code comes back, whatever the result code is.
     */
    private static final int REQUEST_LOGIN = 10011;

    private RecyclerView recyclerView;
    private TextView emptyView;
    private RichStoreAdapter adapter;
    /**
     * The listener fields stay null until their setters are called, and every use below checks for
     * null first.
     */
    private CardCallBackListener cardCallBackListener;
    private ScrollTextViewListener scrollTextViewListener;
    private RichLottieAnimationViewListener richLottieAnimationViewListener;
    private HttpCallBackListener httpCallBackListener;
    private DissMissListener dissMissListener;
    /**
     * Created on the first playMusic and released in onDestroy.
     */
    private ToneGenerator toneGenerator;
    /**
     * The row index where the gift list begins. buildRows records it before adding the gift title
     * row, and goLookGift scrolls to it.
     */
    private int giftListPosition;

    public interface CardCallBackListener {
        void callBack(RichCardModel model);
    }

    public interface ScrollTextViewListener {
        void startScroll();

        void stopScroll();
    }

    public interface RichLottieAnimationViewListener {
        void startAnimation();

        void stopAnimation();
    }

    public interface HttpCallBackListener {
        void callBack(RichGodeEggsModel model);
    }

    public interface DissMissListener {
        void dissMiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_rich_activity_store);
        recyclerView = findViewById(R.id.rich_store_recyclerview);
        emptyView = findViewById(R.id.rich_store_empty);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RichStoreAdapter(this, recyclerView, new RichGodeHolder.LookGiftListener() {
            @Override
            public void goLookGift() {
                // The gift list starts after the egg, card and task rows; its start is scrolled
                // to the top of the list.
                LinearSmoothScroller scroller = new LinearSmoothScroller(RichStoreActivity.this) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        return SNAP_TO_START;
                    }
                };
                // Clamped so the target never passes the adapter's last item. For example, egg,
                // card, task title and two task rows set giftListPosition to 5; if the adapter
                // reports 5 items, the target becomes 4.
                scroller.setTargetPosition(Math.min(giftListPosition, adapter.getItemCount() - 1));
                recyclerView.getLayoutManager().startSmoothScroll(scroller);
            }
        });
        RecyclerViewHeaderFooterAdapter headerFooterAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, adapter);
        adapter.setAdapter(headerFooterAdapter);
        // The RecyclerView shows the wrapper, not the store adapter; the store adapter is given
        // the wrapper through setAdapter just above.
        recyclerView.setAdapter(headerFooterAdapter);
        // The empty view doubles as the retry button; it is only visible after a failed or null
        // load.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMallData();
            }
        });
        // Registered before the first load and unregistered only in onDestroy, so code-666 events
        // reload the store even while the screen is paused.
        EventBus.getDefault().register(this);
        loadMallData();
    }

    /**
     * Code 666 is posted after a reward or an exchange: the balances changed, so reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event != null && event.getCode() == 666) {
            loadMallData();
        }
    }

    private void loadMallData() {
        // Each successful call replaces all rows. Overlapping calls, such as a 666 event right
        // after a login result, each refresh the adapter as their replies arrive.
        RichStoreApi.getMallData(RichStoreActivity.class.getSimpleName(), "1", "", "", new UIDataListener<MallModel>() {
            @Override
            public void onSuccess(MallModel data) {
                if (data == null) {
                    showEmpty();
                    return;
                }
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.refreshData(buildRows(data));
                // The card listener gets the fortune info after the rows are refreshed. If nothing
                // has registered yet, this push is skipped.
                if (cardCallBackListener != null) {
                    cardCallBackListener.callBack(data.myFortuneInfo);
                }
                // The scrolling text is restarted after every successful load, not only on resume.
                if (scrollTextViewListener != null) {
                    scrollTextViewListener.startScroll();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Any failure hides the list, even if rows from an earlier load were showing.
                showEmpty();
            }
        });
    }

    private void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private List<RichStoreModel> buildRows(MallModel mall) {
        List<RichStoreModel> rows = new ArrayList<>();
        RichGodeEggsModel eggs = new RichGodeEggsModel();
        eggs.lunboList = mall.lunbo;
        eggs.is_login = mall.is_login;
        // The chances left today come with the fortune card (remain_num as text there).
        if (mall.myFortuneInfo != null && mall.myFortuneInfo.remain_num != null) {
            try {
                eggs.remain_num = Integer.parseInt(mall.myFortuneInfo.remain_num.trim());
            } catch (NumberFormatException e) {
                // Text that is not an integer counts as zero chances: " 3 " gives 3 after the
                // trim, while "3次" gives 0. A missing remain_num leaves the field untouched.
                eggs.remain_num = 0;
            }
        }
        rows.add(row("TYPE_RICH_GODE", eggs));
        // The card row is always added, even when myFortuneInfo is null.
        rows.add(row("TYPE_RICH_CARD", mall.myFortuneInfo));
        // The task title appears when at least one of share and comment exists.
        if (mall.shareInfo != null || mall.commentInfo != null) {
            rows.add(row("TYPE_RICH_PAGE_TITLE", null));
            if (mall.shareInfo != null && mall.commentInfo != null) {
                // Both tasks: the share row first (position 3), then the comment row (position 4).
                RichPageModel page = new RichPageModel();
                page.shareInfo = mall.shareInfo;
                page.commentInfo = mall.commentInfo;
                rows.add(row("TYPE_RICH_PAGE", page));
                rows.add(row("TYPE_RICH_PAGE", page));
            } else {
                // With only one task, a single row carries it, and the absent info stays null in
                // the page model.
                RichPageModel page = new RichPageModel();
                page.shareInfo = mall.shareInfo;
                page.commentInfo = mall.commentInfo;
                rows.add(row("TYPE_RICH_PAGE", page));
            }
        }
        // The gift title is the next row added, so goLookGift lands on the title rather than on
        // the first pair.
        giftListPosition = rows.size();
        if (mall.giftList != null && !mall.giftList.isEmpty()) {
            rows.add(row("TYPE_RICH_LIST_TITLE", null));
            // Gifts are paired in order, and an odd count leaves the last right side null. For
            // example, 5 gifts give the pairs (0,1), (2,3) and (4,null): three rows after the
            // title.
            for (int i = 0; i < mall.giftList.size(); i += 2) {
                LeftAndRightModel pair = new LeftAndRightModel();
                pair.leftModel = mall.giftList.get(i);
                pair.rightModdel = i + 1 < mall.giftList.size() ? mall.giftList.get(i + 1) : null;
                rows.add(row("TYPE_RICH_LIST", pair));
            }
        }
        return rows;
    }

    private RichStoreModel row(String type, Object content) {
        RichStoreModel model = new RichStoreModel();
        model.type = type;
        model.content = content;
        return model;
    }

    /**
     * An egg was hit: ask the server what it held and pass the answer to the egg row.
     */
    public void loadGodeEgg() {
        // On success the data is passed on as received, which may be null. On failure the egg row
        // gets null and the message is toasted.
        RichStoreApi.gethitGoldEggs(RichStoreActivity.class.getSimpleName(), new UIDataListener<RichGodeEggsModel>() {
            @Override
            public void onSuccess(RichGodeEggsModel data) {
                if (httpCallBackListener != null) {
                    httpCallBackListener.callBack(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (httpCallBackListener != null) {
                    httpCallBackListener.callBack(null);
                }
                Toast.makeText(RichStoreActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void toLogin() {
        // The login result comes back to onActivityResult under REQUEST_LOGIN, which reloads the
        // store.
        LcsRichStoreInitHelper.getInstance().getLcsRichStoreService().turnToLoginActivity(this, REQUEST_LOGIN);
    }

    /**
     * The sound of the hammer breaking an egg.
     */
    public void playMusic() {
        if (toneGenerator == null) {
            // ToneGenerator volume runs from 0 to 100, so 80 plays on the music stream at most of
            // full volume. Later calls reuse this generator.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        }
        // Each call plays one 150 ms beep.
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }

    /**
     * The award window closed: the egg row goes back to its eggs, and the balances reload.
     */
    public void onDismiss() {
        // The egg row is reset before the reload starts, so it does not wait for the new data.
        if (dissMissListener != null) {
            dissMissListener.dissMiss();
        }
        loadMallData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the login outcome, so the login state and balances shown follow the
        // host's session.
        if (requestCode == REQUEST_LOGIN) {
            loadMallData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the scrolling text restarts here; the Lottie animation stopped in onPause is not
        // restarted by this method.
        if (scrollTextViewListener != null) {
            scrollTextViewListener.startScroll();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (scrollTextViewListener != null) {
            scrollTextViewListener.stopScroll();
        }
        if (richLottieAnimationViewListener != null) {
            richLottieAnimationViewListener.stopAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the tone generator is released, so no 666 event starts a reload
        // during teardown.
        EventBus.getDefault().unregister(this);
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
        super.onDestroy();
    }

    public void setCardCallBackListener(CardCallBackListener cardCallBackListener) {
        this.cardCallBackListener = cardCallBackListener;
    }

    public void SetScrollTextViewListener(ScrollTextViewListener scrollTextViewListener) {
        this.scrollTextViewListener = scrollTextViewListener;
    }

    public void setRichLottieAnimationViewListener(RichLottieAnimationViewListener richLottieAnimationViewListener) {
        this.richLottieAnimationViewListener = richLottieAnimationViewListener;
    }

    public void setHttpCallBackListener(HttpCallBackListener httpCallBackListener) {
        this.httpCallBackListener = httpCallBackListener;
    }

    public void setDissMissListener(DissMissListener dissMissListener) {
        this.dissMissListener = dissMissListener;
    }
}
