/*
 * A TextSwitcher that cycles through a list of strings by itself, driven by a main-thread Handler
 * that posts itself again. Each FLAG_START_AUTO_SCROLL message moves currentId one step and shows
 * textList[currentId % size], then schedules the next message after textStillTime.
 * FLAG_STOP_AUTO_SCROLL removes the pending message. setText(size, padding, colour) must run
 * before any text is shown, since it installs the factory that makes the two child TextViews, and
 * makeView reads those settings as each child is built. A click on a child reports the index of
 * the text last shown.
 */
package com.sina.licaishi_tips_lib.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * One line that scrolls upward through a list of texts (the recent buyers of a tip): each text
 * stays for the still time, then the next one slides in over the animation time.
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final int FLAG_START_AUTO_SCROLL = 0;
    private static final int FLAG_STOP_AUTO_SCROLL = 1;

    private final Context mContext;
    private float mTextSize = 14;
    private int mPadding = 0;
    private int textColor = 0xff000000;
    private long textStillTime = 3000;
    private final List<String> textList = new ArrayList<>();
    /**
     * A value of -1 means nothing has been shown yet: the first tick raises it to 0, and clicks
     * are ignored until then.
     */
    private int currentId = -1;
    private OnItemClickListener itemClickListener;
    private final Handler handler;

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case FLAG_START_AUTO_SCROLL:
                        // With an empty list nothing changes but the loop keeps ticking, so texts
                        // set later start showing without another start call.
                        if (textList.size() > 0) {
                            currentId++;
                            // currentId grows without bound and the modulo maps it into range:
                            // with 3 texts, ticks show 0, 1, 2, then 3 % 3 = 0 again.
                            VerticalTextview.this.setText(textList.get(currentId % textList.size()));
                        }
                        handler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, textStillTime);
                        break;
                    case FLAG_STOP_AUTO_SCROLL:
                        // Only the pending tick is removed and currentId is kept, so a restart
                        // continues with the next text.
                        handler.removeMessages(FLAG_START_AUTO_SCROLL);
                        break;
                }
            }
        };
    }

    /** Size (sp), padding (px) and colour of the lines; makes the two switching text views. */
    public void setText(float textSize, int padding, int textColor) {
        mTextSize = textSize;
        mPadding = padding;
        this.textColor = textColor;
        // The factory is installed once. Later calls only change the fields, which affect views
        // made afterwards, not the two existing children.
        if (getChildCount() == 0) {
            setFactory(this);
        }
    }

    public void setAnimTime(long animDuration) {
        // The duration is also used as the slide distance in pixels: with 500, the new line enters
        // from 500 px below and the old one leaves 500 px upward, both over 500 ms.
        Animation in = new TranslateAnimation(0, 0, animDuration, 0);
        in.setDuration(animDuration);
        in.setInterpolator(new AccelerateInterpolator());
        Animation out = new TranslateAnimation(0, 0, 0, -animDuration);
        out.setDuration(animDuration);
        out.setInterpolator(new AccelerateInterpolator());
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setTextStillTime(long time) {
        textStillTime = time;
    }

    public void setTextList(List<String> titles) {
        textList.clear();
        if (titles != null) {
            textList.addAll(titles);
        }
        // Resetting to -1 makes the next tick show the first of the new texts.
        currentId = -1;
    }

    public void startAutoScroll() {
        // Removing any pending tick first keeps two loops from running at once when start is
        // called twice.
        handler.removeMessages(FLAG_START_AUTO_SCROLL);
        handler.sendEmptyMessage(FLAG_START_AUTO_SCROLL);
    }

    public void stopAutoScroll() {
        handler.sendEmptyMessage(FLAG_STOP_AUTO_SCROLL);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(mContext);
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setMaxLines(1);
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(textColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        t.setClickable(true);
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentId is the text last switched in, so its modulo gives the clicked position
                // in textList.
                if (itemClickListener != null && textList.size() > 0 && currentId != -1) {
                    itemClickListener.onItemClick(currentId % textList.size());
                }
            }
        });
        return t;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
