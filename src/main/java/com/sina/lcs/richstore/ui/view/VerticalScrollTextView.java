/*
 * Cycles a list of strings through a TextSwitcher, sliding each new line in from below, and can
 * swap a circular avatar image in step with each line. setAnimTime installs the view factory and
 * slide animations, setTextStillTime builds the Handler that drives the cycle, setTextList loads
 * data and resets the position, and startAutoScroll and stopAutoScroll post messages to that
 * Handler. setTextStillTime has to run before start or stop, since both use the handler it
 * creates. Taps report the index of the line currently shown.
 */
package com.sina.lcs.richstore.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final int FLAG_START_AUTO_SCROLL = 0;
    private static final int FLAG_STOP_AUTO_SCROLL = 1;
    private static final int FLAG_START_FIRST_SCROLL = 2;
    private Context mContext;

    /**
     * Both lists advance on the same counter but each wraps at its own size, so text and image
     * stay paired only when the lists are equally long.
     */
    private ArrayList<String> textList;
    private ArrayList<String> urlList;


    private float mTextSize = 15;
    private int mPadding = 5;
    private int textColor = Color.WHITE;
    private int maxLines = 1;

    /**
     * Lets setFactory run only on the first setAnimTime call; a second call would add more than
     * the two children a ViewSwitcher allows.
     */
    private boolean hasAddOneView2Switcher = false;
    /**
     * Number of ticks since the last setTextList, with -1 meaning no line shown yet; the visible
     * index is currentId modulo the list size.
     */
    private int currentId = -1;
    private Handler handler;

    private OnItemClickListener itemClickListener;
    private ImageView imageView;

    /**
     * These values are read only when makeView builds the two children during the first
     * setAnimTime call, so style and line limit must be set before that call to take effect.
     */
    public void setTextStyle(float size, int padding, int textColor) {
        this.mTextSize = size;
        this.mPadding = padding;
        this.textColor = textColor;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public VerticalScrollTextView(Context context) {
        this(context, null);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        textList = new ArrayList<>();
        urlList = new ArrayList<>();
    }

    public void setAnimTime(long time) {
        if (!hasAddOneView2Switcher) {
            this.setFactory(this);
            hasAddOneView2Switcher = true;
        }

        // The same value is both the slide distance in pixels and the duration in milliseconds:
        // for 300, the new line starts 300 px below and the old one leaves 300 px upward, each
        // over 300 ms.
        Animation mInanim = new TranslateAnimation(0, 0, time, 0);
        mInanim.setDuration(time);
        mInanim.setInterpolator(new AccelerateInterpolator());
        Animation mOutanim = new TranslateAnimation(0, 0, 0, -time);
        mOutanim.setDuration(time);
        mOutanim.setInterpolator(new AccelerateInterpolator());
        this.setInAnimation(mInanim);
        this.setOutAnimation(mOutanim);
    }

    @SuppressLint("HandlerLeak")
    public void setTextStillTime(final long time) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one, such as the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case FLAG_START_AUTO_SCROLL:
                        if (textList.size() > 0) {
                            // With three texts, currentId runs 0, 1, 2, 3 and shows indices 0, 1,
                            // 2, 0.
                            currentId++;
                            VerticalScrollTextView.this.setText(textList.get(currentId % textList.size()));
                            if (urlList != null && !urlList.isEmpty() && imageView != null) {
                                LcsImageLoader.loadUserCircleImage(imageView, urlList.get(currentId % urlList.size()));
                            }
                        }
                        // Removing before re-posting keeps at most one pending tick, so repeated
                        // starts do not speed up the cycle.
                        handler.removeMessages(FLAG_START_AUTO_SCROLL);
                        handler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, time);
                        break;
                    case FLAG_STOP_AUTO_SCROLL:
                        handler.removeMessages(FLAG_START_AUTO_SCROLL);
                        break;
                    case FLAG_START_FIRST_SCROLL:
                        handler.removeMessages(FLAG_START_AUTO_SCROLL);
                        // The first tick fires at once instead of waiting out the still time.
                        handler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, 0);
                        break;
                }
            }
        };
    }

    public void setTextList(List<String> data) {
        textList.clear();
        textList.addAll(data);
        // Reset so the next tick shows item 0.
        currentId = -1;
    }

    public void setTextList(List<String> data, List<String> urlList, ImageView imageView) {
        textList.clear();
        textList.addAll(data);

        this.imageView = imageView;
        this.urlList.clear();
        this.urlList.addAll(urlList);

        currentId = -1;
    }

    public void startAutoScroll() {
        // Requires setTextStillTime to have run, since handler stays null until then.
        handler.sendEmptyMessage(FLAG_START_FIRST_SCROLL);
    }

    public void stopAutoScroll() {
        handler.sendEmptyMessage(FLAG_STOP_AUTO_SCROLL);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(mContext);
        t.setGravity(Gravity.LEFT);
        t.setMaxLines(maxLines);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(textColor);
        t.setTextSize(mTextSize);
        t.setClickable(true);

        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // No callback fires before the first tick or while the list is empty; otherwise
                // the index is that of the line currently shown.
                if (itemClickListener != null && textList.size() > 0 && currentId != -1)
                    itemClickListener.onItemClick(currentId % textList.size());
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return t;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
