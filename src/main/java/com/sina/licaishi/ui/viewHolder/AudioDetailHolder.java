/*
 * Binds one audio row of a RecyclerView: a title that can fold to three lines behind a 全文 link, a
 * duration label, a publish time, and a play button whose GIF follows the shared MusicPlayer
 * singleton. renderView is the entry point and calls the setters in turn. The fold state is stored
 * in the model's status field, so a recycled row restores it without measuring again. Play state
 * is read from MusicPlayer's last position. setAdapter must be called before any click or playback
 * callback, because those call notifyItemChanged with payload "1" to redraw a row.
 */
package com.sina.licaishi.ui.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.fennenix_library.media.MusicPlayer;
import com.sina.fennenix_library.model.AudioDetailModel;
import com.pelrezo.framework.ui.widget.GiftView;
import com.pelrezo.framework.util.DateUtils;

public class AudioDetailHolder extends RecyclerView.ViewHolder {

    private TextView tvItemTitle;
    private LinearLayout llVoice;
    private ImageView imgItemVoicePlay;
    private GiftView gifViewItem;
    /**
     * Height of a folded title; a title that lays out to more lines than this gets the 全文 link.
     */
    public final int MAX_LINES = 3;
    public final int STATE_UNKOWN = 0; //未知状态，没有计算过任何文本长度
    public final int STATE_FOLD = 1; //文本长度超出最大行数
    public final int STATE_EXPAND = 2; //已展开
    private View view_bottom_div;
    private TextView tv_all_txt;
    private TextView tvItemAudioTime;
    private TextView tvItemPublishTime;
    /**
     * Set through setAdapter; used to rebind the previously playing row and the row this holder
     * started.
     */
    private RecyclerView.Adapter adapter;
    /**
     * True after this holder last started playback and false after the user paused it here;
     * playing() ignores callbacks while it is false.
     */
    private boolean playClick = true;
    /**
     * Row position this holder last started; onComplete and onError rebind it.
     */
    private int playStatusPosition;


    public AudioDetailHolder(View view) {
        super(view);
        initView(view);
    }

    private void initView(View view) {
        tvItemTitle = (TextView) view.findViewById(R.id.tv_item_title);
        llVoice = (LinearLayout) view.findViewById(R.id.ll_voice);
        imgItemVoicePlay = (ImageView) view.findViewById(R.id.img_item_voice_play);
        gifViewItem = (GiftView) view.findViewById(R.id.gif_view_item);
        tv_all_txt = (TextView) itemView.findViewById(R.id.tv_all_txt);
        view_bottom_div = view.findViewById(R.id.view_bottom_div);
        tvItemAudioTime = (TextView) view.findViewById(R.id.tv_item_audio_time);
        tvItemPublishTime = (TextView) view.findViewById(R.id.tv_item_publish_time);
    }


    /**
     * A null model or context returns before any view is touched, so the recycled row keeps its
     * old content. hideLine hides the bottom divider.
     */
    public void renderView(Context context, AudioDetailModel.AudioDetailBean model, int position,boolean hideLine) {
        if (model == null || context == null) {
            return;
        }
        setTitle(model);
        setDuration(model.radio_length);
        setPlayVoice(model, position);
        setPublishTime(model.showTime);
        view_bottom_div.setVisibility(hideLine ? View.GONE : View.VISIBLE);

    }

    /**
     * An empty or null time shows a blank label and is not passed to formatRelativeDateTime.
     */
    private void setPublishTime(String showTime) {
        if (tvItemPublishTime != null) {
            tvItemPublishTime.setText(TextUtils.isEmpty(showTime) ? "" : DateUtils.formatRelativeDateTime(showTime));
        }
    }

    /**
     * 设置标题
     */
    private void setTitle(final AudioDetailModel.AudioDetailBean model) {
        // Status as it was at bind time; the pre-draw listener below checks this copy, not
        // model.status.
        final int state = model.status;
        // Hidden first so a recycled row never keeps the link from an earlier item.
        tv_all_txt.setVisibility(View.GONE);
        if (TextUtils.isEmpty(model.content)) {
            tvItemTitle.setVisibility(View.GONE);
        } else {
            tvItemTitle.setVisibility(View.VISIBLE);
            tvItemTitle.setText(model.content);
            // 全文 unfolds the title and saves the expanded state on the model.
            final View.OnClickListener unfold = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    tvItemTitle.setMaxLines(Integer.MAX_VALUE); // 展开
                    tv_all_txt.setVisibility(View.GONE);
                    model.status = STATE_EXPAND; // 更新为展开状态
                    NBSEventTraceEngine.onClickEventExit();
                }
            };
            // Not measured yet: show all lines, then on the first pre-draw count the laid-out
            // lines and fold if needed. The listener removes itself so it runs once, and returning
            // true lets the frame draw.
            if (state == STATE_UNKOWN) {
                tvItemTitle.setMaxLines(Integer.MAX_VALUE);
                tvItemTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        tvItemTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (state == STATE_EXPAND) { // 已展开，不需要折叠
                            return true;
                        }
                        // For example, five laid-out lines exceed 3, so the title is cut to 3
                        // lines, the link appears and status becomes STATE_FOLD. Exactly three
                        // lines stay unfolded and status stays 0.
                        if (tvItemTitle.getLineCount() > MAX_LINES) {
                            tvItemTitle.setMaxLines(MAX_LINES);
                            tv_all_txt.setVisibility(View.VISIBLE);
                            tv_all_txt.setText("全文");
                            model.status = STATE_FOLD; // 更新为已折叠状态
                            tv_all_txt.setOnClickListener(unfold);
                        }
                        return true;
                    }
                });

            } else if (state == STATE_FOLD) {
                // Already measured as too long, so it folds directly without another layout pass.
                tvItemTitle.setMaxLines(MAX_LINES);
                tv_all_txt.setVisibility(View.VISIBLE);
                tv_all_txt.setText("全文");
                tv_all_txt.setOnClickListener(unfold);
            } else {
                // STATE_EXPAND, or any other status value, shows the full title with no link.
                tvItemTitle.setMaxLines(Integer.MAX_VALUE);
                tv_all_txt.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 设置音频时长
     *
     */
    private void setDuration(String duration_time) {
        // A null length leaves the label empty; getRealVoiceTimeText does the formatting.
        String realVoiceTimeText = getRealVoiceTimeText(duration_time);
        tvItemAudioTime.setText(realVoiceTimeText);
    }

    /**
     * 播放音频
     */
    private void setPlayVoice(final AudioDetailModel.AudioDetailBean model, final int position) {
        // Only rows with an audio URL get a click handler; other rows clear it, so a recycled row
        // cannot play the previous item's clip.
        if (!TextUtils.isEmpty(model.radio_url)) {
            // A missing length counts as 0 seconds, which picks the shortest GIF; non-numeric text
            // makes parseInt throw NumberFormatException.
            String duration = TextUtils.isEmpty(model.radio_length) ? "0" : model.radio_length;
            int duration_i = Integer.parseInt(duration);
            showGifViewImage(duration_i, position);
            llVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // MusicPlayer keeps the row position it last played; matching it against this
                    // row decides between toggling this clip and switching to it.
                    int lastPosition = MusicPlayer.getInstance().getLastPosition();
                    // On the row the player last used, a click pauses the clip if it plays, else
                    // plays it again; playClick records which one was done last.
                    if (lastPosition == position) {
                        // After a pause here playClick is false, so the next click goes to the
                        // else branch and calls playUrl again.
                        if (playClick && MusicPlayer.getInstance().isPlaying()) {
                            MusicPlayer.getInstance().pause();
                            gifViewItem.setPaused(true);
                            imgItemVoicePlay.setImageResource(R.drawable.lcs_dy_play);
                            playClick = false;
                        } else {
                            gifViewItem.setPaused(false);
                            imgItemVoicePlay.setImageResource(R.drawable.lcs_dy_pause);
                            playStatusPosition = position;
                            playClick = true;
                            MusicPlayer.getInstance().playUrl(model.radio_url, position, playStatusListener);
                        }
                    } else {
                        //停止其余的动画
                        MusicPlayer.getInstance().pause();
                        // Rebinds the previously playing row with payload "1" so its icon and GIF
                        // update after the pause.
                        adapter.notifyItemChanged(lastPosition, "1");
                        gifViewItem.setPaused(false);
                        imgItemVoicePlay.setImageResource(R.drawable.lcs_dy_pause);
                        playStatusPosition = position;
                        playClick = true;
                        // The listener belongs to this holder, so later callbacks change this
                        // holder's views, whichever row it shows by then.
                        MusicPlayer.getInstance().playUrl(model.radio_url, position, playStatusListener);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        } else {
            llVoice.setOnClickListener(null);
            gifViewItem.setPaused(true);
            imgItemVoicePlay.setImageResource(R.drawable.lcs_dy_play);
        }

    }

    /**
     * 展示gif动画
     */
    private void showGifViewImage(int duration_i, int position) {
        // Bind-time restore: only the row that matches MusicPlayer's last position while it is
        // playing shows the pause icon and a running GIF. Every other row shows the play icon with
        // the GIF paused.
        setGifView(duration_i);
        if (MusicPlayer.getInstance().getLastPosition() == position) {
            if (MusicPlayer.getInstance().isPlaying()) {
                gifViewItem.setPaused(false);
                imgItemVoicePlay.setImageResource(R.drawable.lcs_dy_pause);
            } else {
                gifViewItem.setPaused(true);
                imgItemVoicePlay.setImageResource(R.drawable.lcs_dy_play);
            }
        } else {
            gifViewItem.setPaused(true);
            imgItemVoicePlay.setImageResource(R.drawable.lcs_dy_play);
        }

    }

    /**
     * set动画时长
     *
     * @param duration_i
     */
    private void setGifView(int duration_i) {
        // Picks the GIF by seconds: 0–5 the short one, 6–60 the middle one, over 60 the long one,
        // so 45 picks voice_gif_60. A negative duration sets nothing and leaves the GIF that was
        // there before.
        if (duration_i >= 0 && duration_i <= 5) {
            gifViewItem.setMovieResource(R.drawable.voice_gif_5);
        } else if (duration_i > 5 && duration_i <= 60) {
            gifViewItem.setMovieResource(R.drawable.voice_gif_60);
        } else if (duration_i > 60) {
            gifViewItem.setMovieResource(R.drawable.voice_gif_120);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * MusicPlayer callbacks for the clip this holder started. playing() restarts the animation
     * only while playClick is true. onComplete and onError rebind playStatusPosition, so that row
     * is redrawn from the player's current state by showGifViewImage.
     */
    private MusicPlayer.PlayStatusListener playStatusListener = new MusicPlayer.PlayStatusListener() {
        @Override
        public void playing() {
            if (playClick) {
                gifViewItem.setPaused(false);
                imgItemVoicePlay.setImageResource(R.drawable.lcs_dy_pause);
            }
        }

        @Override
        public void pause() {
            gifViewItem.setPaused(true);
            imgItemVoicePlay.setImageResource(R.drawable.lcs_dy_play);
        }

        @Override
        public void onComplete() {
            adapter.notifyItemChanged(playStatusPosition, "1");
        }

        @Override
        public void onError() {
            adapter.notifyItemChanged(playStatusPosition, "1");
        }
    };

    /**
     * Formats seconds as the duration label. Examples: null gives "", 0 gives 1+", 45 gives 45",
     * 65 gives 1'05", 120 gives 2'00", and 725 is capped at 10'00". An empty string counts as 0
     * seconds.
     */
    private String getRealVoiceTimeText(String stringTime) {
        StringBuilder retimeSb = new StringBuilder();
        String fintime = null;
        if (stringTime == null) {
            fintime = "";
        } else {
            // Non-numeric text throws NumberFormatException, and a negative value falls into the
            // below-one-second case.
            int time = TextUtils.isEmpty(stringTime) ? 0 : Integer.parseInt(stringTime);
            //1小于1秒
            if (time < 1) {
                retimeSb.append("1+\"");
            }
            // The four ranges do not overlap, so exactly one branch appends to the builder.
            if (time >= 1 && time < 60) {
                retimeSb.append(time).append("\"");
            }
            if (time >= 60 && time < 600) {
                //2代表大于60秒,小于600秒(10分钟)
                retimeSb.append(time / 60).append("'");
                // The seconds part always takes two digits: exact minutes add "00", and one-digit
                // remainders get a leading zero.
                if (time % 60 == 0) {
                    retimeSb.append("00\"");
                } else if (time % 60 < 10) {
                    retimeSb.append("0").append(time % 60).append("\"");
                } else {
                    retimeSb.append(time % 60).append("\"");
                }

            }
            if (time >= 600) {
                //3代表大于等于10分钟
                retimeSb.append("10'00\"");
            }
            fintime = retimeSb.toString();
        }
        return fintime;
    }
}
