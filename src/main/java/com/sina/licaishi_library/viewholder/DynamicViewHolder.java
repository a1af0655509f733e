/*
 * Binds a post row: author, text that folds to three lines behind 全文, up to three pictures, tag,
 * relative time, praise count and an optional voice clip. Voice playback goes through the
 * MusicPlayer instance, which reports the last played position; each row compares that position
 * with its own to choose between the playing and paused look. When a clip moves to another row,
 * finishes or fails, the holder asks the adapter given through setAdapter to rebind the affected
 * row with payload "1". The fold state is saved on the model, so a later bind restores it without
 * measuring again.
 */
package com.sina.licaishi_library.viewholder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.commonuilib.ninegridview.NineGridView;
import com.sina.licaishi_library.R;
import com.sina.fennenix_library.media.MusicPlayer;
import com.sina.fennenix_library.model.DynamicDetailModel;
import com.pelrezo.framework.ui.widget.GiftView;
import com.pelrezo.framework.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicViewHolder extends LcsHomeBaseViewHolder<DynamicDetailModel> {
    private ImageView user_photo;
    private TextView user_name;
    private TextView view_label;
    private TextView view_time;
    private TextView view_agree_number;
    private TextView view_content;
    private ImageView view_agree_img;
    private NineGridView nineGridView;

    private TextView voice_time;  //语音时长
    private ImageView voice_play;  //语音播放按钮

    private LinearLayout gif_all;
    public LinearLayout view_zan_layout;
    private LinearLayout voice_layout;

    private GiftView gifView;
    private TextView tv_all_txt;
    /**
     * The voice click and the completion and error callbacks call this without a null check, so it
     * must be set before a clip can be tapped or end.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Position of the row this holder last started playing; the completion and error callbacks
     * rebind this row.
     */
    private int playStatusPosition;
    /**
     * Text longer than MAX_LINES is folded to exactly MAX_LINES. STATE_* values are saved on the
     * model through setStatus, and STATE_UNKOWN means the text has not been measured yet.
     */
    public final int MAX_LINES = 3;
    public final int STATE_UNKOWN = 0x00000000;
    //折叠状态
    public final int STATE_FOLD = 0x00000001;
    //展开状态
    public final int STATE_EXPAND = 0x00000002;

    /**
     * Reference time that setTimeText passes to DateUtils; it has to be set before binding to take
     * effect.
     */
    private String nowTime;

    /**
     * True while this row's clip counts as playing. A tap on the same row pauses the clip if it
     * plays, else plays it again.
     */
    private boolean playClick = true; //判断是点击停止还是暂停

    public DynamicViewHolder(View itemView) {
        super(itemView);
        user_photo = itemView.findViewById(R.id.lcs_usergoto);
        user_name = itemView.findViewById(R.id.lcs_userName);
        view_content = itemView.findViewById(R.id.view_content);
        view_label = itemView.findViewById(R.id.view_label);
        view_time = itemView.findViewById(R.id.view_time);
        view_agree_number = itemView.findViewById(R.id.view_agree_number);
        tv_all_txt = itemView.findViewById(R.id.tv_all_txt);
        gifView = itemView.findViewById(R.id.gif_view);
        nineGridView = itemView.findViewById(R.id.gird_image_view);

        voice_time = itemView.findViewById(R.id.voice_time);
        voice_play = itemView.findViewById(R.id.voice_play);

        gif_all = itemView.findViewById(R.id.gif_all);
        view_zan_layout = itemView.findViewById(R.id.view_link_layout);
        voice_layout = (LinearLayout) itemView.findViewById(R.id.voice_gif_layout);
        view_agree_img = itemView.findViewById(R.id.view_agree_img);
    }

    /**
     * Binds the plain fields first, then the voice block, which needs the position to compare with
     * MusicPlayer's last played position.
     */
    @Override
    public void setViewData(DynamicDetailModel data, final int position) {
        setViewData(data);
        setGifView(data, position);
    }

    /**
     * data must not be null, because its getters are called without a check. A from value of 4
     * hides both the avatar and the name.
     */
    @Override
    public void setViewData(DynamicDetailModel data) {
        if (data.getPlanner() != null) {
            setImage(user_photo, user_name, data.getPlanner().getImage(), data.getPlanner().getP_uid());
        }
        user_name.setText(data.getPlanner() == null ? "" : data.getPlanner().getName());
        //处理图片
        if (data.getImgurl() != null) {
            nineGridView.setVisibility(View.VISIBLE);
            setNineGridViewData(nineGridView, getRealImageList(data.getImgurl()));
        } else {
            nineGridView.setVisibility(View.GONE);
        }
        setTextShow(data);
        setLabel(data);
        // Falls back to c_time when showTime is null; if the result is empty, the old label stays.
        setTimeText(view_time, data.getShowTime() == null ? data.getC_time() : data.getShowTime());
        setAgree(data);
        user_photo.setVisibility(getFrom() == 4 ? View.GONE : View.VISIBLE);
        user_name.setVisibility(getFrom() == 4 ? View.GONE : View.VISIBLE);
    }

    /**
     * Unlike the base setDateText, this passes nowTime, so the label is computed against that
     * reference.
     */
    private void setTimeText(TextView view, String time) {
        if (view != null && !TextUtils.isEmpty(time)) {
            view.setText(DateUtils.formatRelativeDateTime(time, nowTime));
        }
    }


    /**
     * An is_praise of 0 shows the grey icon and grey count; any other value shows the highlighted
     * icon and a red count.
     */
    private void setAgree(DynamicDetailModel data) {
        if (data.getIs_praise() == 0) {
            //未点赞
            view_agree_img.setImageResource(R.drawable.lcs_discover_zan_icon);
            view_agree_number.setTextColor(Color.parseColor("#7F7F7F"));
        } else {
            //已点赞
            view_agree_img.setImageResource(R.drawable.lcs_discover_zan_light);
            view_agree_number.setTextColor(getContext().getResources().getColor(R.color.lcs_red));

        }
        // getRealIntPraisenum also hides the count view when the count is zero.
        view_agree_number.setText(getRealIntPraisenum(data, data.getPraisenums()));
    }


    /**
     * Shows only the first tag; a null or empty tag array, or a from value of 1, hides the label.
     */
    private void setLabel(DynamicDetailModel data) {
        if (data.tag == null || data.tag.length <= 0 || getFrom() == 1) {
            view_label.setVisibility(View.GONE);
        } else {
            view_label.setText(data.tag[0]);
            view_label.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Prefixes the topic title wrapped in #, e.g. topic "A" and content "b" give "#A#b"; null
     * content counts as empty.
     */
    private String getRealContent(DynamicDetailModel contentList) {
        if (contentList == null) {
            return "" + "";
        }
        String contentText = contentList.getContent() == null ? "" : contentList.getContent();
        if (contentList.getTopics() != null && !TextUtils.isEmpty(contentList.getTopics().getTitle())) {
            contentText = "#" + contentList.getTopics().getTitle() + "#" + contentText;
        }
        return contentText;
    }

    //处理图片
    private List<String> getRealImageList(Object pictures) {
        // Returns null unless pictures is a List; each element is cast to ImgurlBean and only its
        // URL is kept, in order.
        List<String> imageList = null;
        if (pictures != null) {
            if (pictures instanceof List) {
                imageList = new ArrayList<>();
                List<DynamicDetailModel.ImgurlBean> oldImageList = (List<DynamicDetailModel.ImgurlBean>) pictures;
                for (int i = 0; i < oldImageList.size(); i++) {
                    imageList.add(oldImageList.get(i).getUrl());
                }
            }
        }
        return imageList;
    }


    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent) {
        return new DynamicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_recommend_dynamic_item, parent, false));
    }

    /**
     * The voice block shows only when both the URL and the length are non-empty. The length is
     * read as whole seconds and must parse as an int, or parseInt throws. The click listener
     * captures this bind's data and position, and the next bind replaces it.
     */
    private void setGifView(final DynamicDetailModel data, final int position) {
        //语音的处理
        if (TextUtils.isEmpty(data.getRadio_url()) || TextUtils.isEmpty(data.getRadio_length())) {
            gif_all.setVisibility(View.GONE);
        } else {
            gif_all.setVisibility(View.VISIBLE);
            voice_time.setText(getRealVoiceTime(data.getRadio_length()));
            int gifTime = Integer.parseInt(data.getRadio_length() == null ? "0" : data.getRadio_length());
            // Chooses the animation for the clip length and takes the playing or paused look from
            // the player, so a recycled holder drops state left over from another row.
            showGifViewImage(gifTime, position);

            //播放点击事件
            voice_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // This row owns the last played clip, so the tap toggles between pause and
                    // playing again.
                    int lastPosition = MusicPlayer.getInstance().getLastPosition();
                    if (lastPosition == position) {
                        // Pauses only while this holder counts the clip as playing and the player
                        // reports playing; otherwise it calls playUrl again for this row.
                        if (playClick && MusicPlayer.getInstance().isPlaying()) {
                            MusicPlayer.getInstance().pause();
                            gifView.setPaused(true);
                            voice_play.setImageResource(R.drawable.lcs_dy_play);
                            playClick = false;
                        } else {
                            gifView.setPaused(false);
                            voice_play.setImageResource(R.drawable.lcs_dy_pause);
                            playStatusPosition = position;
                            playClick = true;
                            MusicPlayer.getInstance().playUrl(data.getRadio_url(), position, playStatusListener);
                        }
                    } else {
                        // Another row owned the player: pause it, have the adapter rebind that row
                        // with payload "1", then start this row's clip and mark this holder as the
                        // one playing.
                        MusicPlayer.getInstance().pause();
                        adapter.notifyItemChanged(lastPosition, "1");
                        playClick = true;
                        gifView.setPaused(false);
                        voice_play.setImageResource(R.drawable.lcs_dy_pause);
                        playStatusPosition = position;
                        MusicPlayer.getInstance().playUrl(data.getRadio_url(), position, playStatusListener);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Both the voice click and the playback callbacks depend on this being set first.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Turns seconds into a duration label. Under 1 gives 1+"; 1 to 59 gives e.g. 45"; 60 to 299
     * gives minutes and zero-padded seconds, e.g. 125 gives 2'05" and 180 gives 3'00"; 300 or more
     * is capped at 5'. A non-numeric string throws from parseInt.
     */
    private String getRealVoiceTime(String str_length) {
        StringBuilder radio_lengthBuilder = new StringBuilder();
        if (str_length == null) {
            return "";
        }
        int radio_lengthInt = Integer.parseInt(str_length);

        if (radio_lengthInt < 1) {
            radio_lengthBuilder.append("1+\"");
        }
        if (radio_lengthInt >= 5 * 60) {
            radio_lengthBuilder.append("5'");
        }
        if (radio_lengthInt >= 1 && radio_lengthInt < 60) {
            radio_lengthBuilder.append(radio_lengthInt).append("\"");
        }
        if (radio_lengthInt >= 60 && radio_lengthInt < 5 * 60) {
            radio_lengthBuilder.append(radio_lengthInt / 60).append("'");
            if (radio_lengthInt % 60 == 0) {
                radio_lengthBuilder.append("00\"");
            } else if (radio_lengthInt % 60 < 10) {
                radio_lengthBuilder.append("0").append(radio_lengthInt % 60).append("\"");
            } else {
                radio_lengthBuilder.append(radio_lengthInt % 60).append("\"");
            }
        }
        return radio_lengthBuilder.toString();
    }

    /**
     * 根据时长设置gif图片
     */
    private void playGifView(int time) {
        // There are three animations by length: up to 5 seconds, over 5 up to 60, and over 60. A
        // negative time sets none and keeps the previous animation.
        if (time >= 0 && time <= 5) {  // 播放0-5秒的gif图
            gifView.setMovieResource(R.drawable.voice_gif_5);
        } else if (time > 5 && time <= 60) {   //播放5-60秒的gif图
            gifView.setMovieResource(R.drawable.voice_gif_60);
        } else if (time > 60) {  //播放60秒上以上的
            gifView.setMovieResource(R.drawable.voice_gif_120);
        }
    }


    /**
     * 展示播放的gif
     */
    private void showGifViewImage(int time, final int position) {
        playGifView(time);
        // Only the row that matches the player's last position while it plays shows the running
        // animation and the pause icon; every other row is reset to paused.
        if (MusicPlayer.getInstance().getLastPosition() == position && MusicPlayer.getInstance().isPlaying()) {
            gifView.setPaused(false);
            voice_play.setImageResource(R.drawable.lcs_dy_pause);
        } else {
            gifView.setPaused(true);
            voice_play.setImageResource(R.drawable.lcs_dy_play);
        }
    }

    /**
     * Call before binding; setTimeText passes this value to DateUtils as the reference time.
     */
    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public String getNowTime() {
        return nowTime;
    }

    /**
     * This holder passes its own listener to playUrl, so the callbacks act on the views and
     * playStatusPosition of the holder that started the clip.
     */
    private MusicPlayer.PlayStatusListener playStatusListener = new MusicPlayer.PlayStatusListener() {
        @Override
        public void playing() {
            // Resumes the animation only while playClick is true, so after a tap-pause a playing
            // callback leaves the row paused.
            if (playClick) {
                gifView.setPaused(false);
                voice_play.setImageResource(R.drawable.lcs_dy_pause);
            }
        }

        @Override
        public void pause() {
            gifView.setPaused(true);
            voice_play.setImageResource(R.drawable.lcs_dy_play);
        }

        @Override
        public void onComplete() {
            // Completion and error both rebind the starting row with payload "1" instead of
            // changing views directly.
            adapter.notifyItemChanged(playStatusPosition, "1");
        }

        @Override
        public void onError() {
            adapter.notifyItemChanged(playStatusPosition, "1");
        }
    };


    /**
     * Shows the text folded or expanded according to the status saved on the model. The first bind
     * (STATE_UNKOWN) measures the full text before drawing and folds it when it runs past
     * MAX_LINES, saving STATE_FOLD; later binds restore that state without measuring.
     */
    private void setTextShow(final DynamicDetailModel data) {
        final int state = data.getStatus();
        String dataContent = data.getContent();
        if (data.getTopics() != null && !TextUtils.isEmpty(data.getTopics().getTitle())) {
            dataContent = "#" + data.getTopics().getTitle() + "#" + dataContent;
        }
        // Empty text hides both the content and the 全文 link.
        if (TextUtils.isEmpty(dataContent)) {
            tv_all_txt.setVisibility(View.GONE);
            view_content.setVisibility(View.GONE);
        } else {
            // 全文 starts hidden and only the fold paths below show it, so a recycled holder does
            // not keep a stale link.
            tv_all_txt.setVisibility(View.GONE);
            view_content.setVisibility(View.VISIBLE);
            if (data.getTopics() != null) {
                // The topic id is stored as a string tag on the content view; with no topic, the
                // previous tag stays.
                view_content.setTag(data.getTopics().getId() + "");
            }
            // The displayed text comes from getRealContent, which puts an empty string in place of
            // null content.
            setLinkText(view_content, getRealContent(data));
            // 全文 unfolds the text and saves the expanded state on the model.
            final View.OnClickListener unfold = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    view_content.setMaxLines(Integer.MAX_VALUE);
                    tv_all_txt.setVisibility(View.GONE);
                    data.setStatus(STATE_EXPAND);
                    NBSEventTraceEngine.onClickEventExit();
                }
            };
            if (state == STATE_UNKOWN) {
                // Lifts the limit so that getLineCount in the pre-draw pass reports every line.
                view_content.setMaxLines(Integer.MAX_VALUE);
                view_content.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Removes itself first, so the measurement runs once per bind.
                                view_content.getViewTreeObserver().removeOnPreDrawListener(this);
                                if (state == STATE_EXPAND) return true;
                                // For example, 5 laid-out lines against MAX_LINES 3 fold to 3
                                // lines and show 全文; 3 or fewer lines stay in full with the status
                                // left unknown, so the next bind measures again.
                                if (view_content.getLineCount() > MAX_LINES) {
                                    view_content.setMaxLines(MAX_LINES);
                                    tv_all_txt.setVisibility(View.VISIBLE);
                                    tv_all_txt.setText("全文");
                                    data.setStatus(STATE_FOLD);

                                    tv_all_txt.setOnClickListener(unfold);

                                }
                                // Returning true lets this frame draw with the new line limit.
                                return true;
                            }
                        });
            } else if (state == STATE_FOLD) {
                // A saved fold puts back the line limit and the unfold listener without measuring.
                view_content.setMaxLines(MAX_LINES);
                tv_all_txt.setVisibility(View.VISIBLE);
                tv_all_txt.setOnClickListener(unfold);
            } else {
                // STATE_EXPAND, or any other status, shows the full text.
                view_content.setMaxLines(Integer.MAX_VALUE);
                tv_all_txt.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Parses the praise count, hides the count view when it is 0 or null, and caps the text at
     * 99+, e.g. "150" gives "99+" and "7" gives "7". A non-numeric string throws from parseInt.
     */
    private String getRealIntPraisenum(DynamicDetailModel data, String num) {
        int nums = 0;
        if (num == null) {
            nums = 0;
        } else {
            nums = Integer.parseInt(num);
        }
        if (nums == 0) {
            view_agree_number.setVisibility(View.GONE);
        } else {
            view_agree_number.setVisibility(View.VISIBLE);
        }
        return nums > 99 ? "99+" : nums + "";
    }

}
