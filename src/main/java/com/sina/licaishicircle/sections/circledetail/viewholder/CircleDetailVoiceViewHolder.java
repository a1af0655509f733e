/*
 * Renders a voice message bubble whose width grows with the clip's duration and plays the clip
 * through one AudioPlayer per holder. The constructor creates that player, registers it with
 * CircleDetailItemManager, and works out the largest extra padding the play icon may take from the
 * screen width. renderData stores the model in itemView's tag, points the player at a remote or
 * local audio source, sets the unplayed red tip, and sizes and mirrors the animated play icon.
 * Taps go through CircleDetailItemManager, so starting one clip pauses whichever other player it
 * recorded as current, and the player callbacks start or stop the frame animation.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.uilib.view.FrameAnimationImageView;
import com.android.uilib.view.RelativeInclude;
import com.android.uilib.widget.media.audio.player.AudioPlayer;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.pelrezo.framework.util.DisplayUtils;
import com.pelrezo.framework.util.MediaUtils;

import java.util.ArrayList;

public class CircleDetailVoiceViewHolder extends CircleDetailBaseViewHolder {

    /**
     * Created once in the constructor and kept for the holder's life; renderData still checks it
     * for null because constructor failures are caught.
     */
    private AudioPlayer mAudioPlayer;
    /**
     * Base horizontal padding of the play icon, from getDimenPx(16); it is also the floor for the
     * duration-based padding.
     */
    private int mOriginPaddingLeftOrRight;
    /**
     * Padding reached by a 60 second clip: the screen width less twice getDimenPx(60), the base
     * padding, the play bitmap's width and getDimenPx(42).
     */
    private int mMaxPadding;

    public CircleDetailVoiceViewHolder(Context context, @LayoutRes int id,
                                       ViewGroup parent) {
        super(context, id, parent);
        try {

            if (mItemView instanceof RelativeInclude) {
                RelativeInclude relativeInclude = (RelativeInclude) mItemView;
                relativeInclude.setAnchorLayoutId(R.id.fl_circle_detail_content);
                relativeInclude.setCustomLayoutId(R.id.ll_circle_detail_voice_content);
            }

            mAudioPlayer = getAudioPlayer(getContext());

            // The context must be an Activity for this cast; otherwise the exception is caught
            // below, mMaxPadding stays 0 so every clip gets the base padding, and the click
            // listeners are never attached.
            int screenWidth = DisplayUtils.getScreenWidth((Activity) getContext()) - (int) DisplayUtils.getDimenPx(getContext(), 60.0F) * 2;
            // The decoded bitmap is used only for its width, which is subtracted so the play image
            // keeps its room.
            Bitmap playImageResource = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.lcs_circle_voice_play_left_3);
            mOriginPaddingLeftOrRight = (int) DisplayUtils.getDimenPx(getContext(), 16.0F);
            int marginLeftOrRight = (int) DisplayUtils.getDimenPx(getContext(), 42.0F);
            mMaxPadding = screenWidth - mOriginPaddingLeftOrRight - playImageResource.getWidth() - marginLeftOrRight;

            setOnClickListener(R.id.iv_circle_detail_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pause any other playing player, record this one as current, then toggle it
                    try {
                        AudioPlayer currentAudioPlayer = CircleDetailItemManager.getInstance().getCurrentAudioPlayer();
                        if (null != currentAudioPlayer && currentAudioPlayer != mAudioPlayer) {
                            currentAudioPlayer.pause();
                        }
                        CircleDetailItemManager.getInstance().recordCurrentAudioPlayer(mAudioPlayer);

                        mAudioPlayer.playOrPause();

                        // The red tip's tag holds the voice path set during renderData; for a
                        // local clip it is null, and that null is still passed to
                        // updateVoicePlayStatus.
                        String voiceUrl = (String) getView(R.id.iv_circle_detail_voice_red_tip).getTag();
                        CircleDetailItemManager.getInstance().updateVoicePlayStatus(getContext(), voiceUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // A long press on the play icon uses the base class listener.
            setOnLongClickListener(R.id.iv_circle_detail_content, getOnLongClickListener());

            // Tapping the upload progress view reuses the base class request listener.
            getView(R.id.pg_circle_detail_voice_loading).setOnClickListener(mRequestClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void renderData(MCircleMSGModel model) {
        super.renderData(model);
        if (model != null) {
            // Hides the generic loading view, then lets the base class configure the
            // voice-specific upload indicator.
            setVisibleWithSpace(R.id.pg_circle_detail_loading, false);
            configUploadState(model, R.id.pg_circle_detail_voice_loading);
            // The model is stored as the tag so the player's onPlay callback, which gets no model
            // argument, can mark it as played.
            itemView.setTag(model);
            FrameAnimationImageView playImageView = getView(R.id.iv_circle_detail_content);
            // Padding is first reset to the base on both sides, so a recycled view keeps no
            // earlier clip's width if parsing below fails.
            playImageView.setPadding(mOriginPaddingLeftOrRight, playImageView.getPaddingTop(),
                    mOriginPaddingLeftOrRight, playImageView.getPaddingBottom());
            // Stays "0" when there is neither media nor a local path, which parses to the base
            // padding.
            String duration = "0";
            // Only the first media entry supplies the duration and path; the path gets a fixed
            // remote prefix for playback but stays bare for the played-state lookup and the tag.
            if (null != model.getMedia_list() && model.getMedia_list().size() > 0) {
                duration = model.getMedia_list().get(0).duration;
                String voiceUrl = model.getMedia_list().get(0).url;
                String remoteVoiceUrl = "http://s3.media-cdn.example/" + voiceUrl;

                if (null != mAudioPlayer) {
                    mAudioPlayer.playRemoteAudio(remoteVoiceUrl);
                }
                boolean isVoicePlayed = CircleDetailItemManager.getInstance().isVoicePlayed(getContext(), voiceUrl);
                boolean isSelfMsg = model.isSelfMsg(getContext());
                // The red tip shows only for other users' messages that CircleDetailItemManager
                // does not report as played.
                setVisible(R.id.iv_circle_detail_voice_red_tip,
                        !isVoicePlayed && !isSelfMsg);
                getView(R.id.iv_circle_detail_voice_red_tip).setTag(voiceUrl);


            } else if (!TextUtils.isEmpty(model.localMediaUrl)) {
                // A local clip never shows the red tip, and clearing the tag keeps a stale path
                // out of the tap handler.
                setVisible(R.id.iv_circle_detail_voice_red_tip, false);
                getView(R.id.iv_circle_detail_voice_red_tip).setTag(null);
                if (null != mAudioPlayer) {
                    mAudioPlayer.playRemoteAudio(model.localMediaUrl);
                }
                // For a local clip the duration is read from the file through MediaUtils rather
                // than from the model.
                duration = MediaUtils.getVideoDuration(model.localMediaUrl);
            }


            try {
                // Padding grows with the duration relative to 60 seconds, never below the base padding
                int voiceDurationLength = (int) (Integer.parseInt(duration) / 60.0 * mMaxPadding);
                // Example: with mMaxPadding 600 and duration "30", 30 / 60.0 * 600 gives 300; with
                // "0" the result 0 is raised to the base padding.
                int availableLength = Math.max(voiceDurationLength, mOriginPaddingLeftOrRight);

                //配置帧动画
                ArrayList<Integer> drawables = new ArrayList<>();
                // The extra padding goes on the inner side of the icon: the right for left bubbles
                // and the left for right bubbles, with the base padding on the other side.
                if (mIsLeft) {
                    drawables.add(R.drawable.lcs_circle_voice_play_left_3);
                    drawables.add(R.drawable.lcs_circle_voice_play_left_1);
                    drawables.add(R.drawable.lcs_circle_voice_play_left_2);
                    playImageView.setPadding(mOriginPaddingLeftOrRight, playImageView.getPaddingTop(),
                            availableLength, playImageView.getPaddingBottom());
                } else {
                    drawables.add(R.drawable.lcs_circle_voice_play_right_3);
                    drawables.add(R.drawable.lcs_circle_voice_play_right_1);
                    drawables.add(R.drawable.lcs_circle_voice_play_right_2);
                    playImageView.setPadding(availableLength, playImageView.getPaddingTop(),
                            mOriginPaddingLeftOrRight, playImageView.getPaddingBottom());
                }
                playImageView.setDrawables(drawables);
                playImageView.setAnimationDuration(500);

                // Example: a duration of "12" is shown as 12 followed by two apostrophes.
                setText(R.id.iv_circle_detail_voice_duration, duration + "''");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the player with callbacks tied to this holder's views and records it with
     * CircleDetailItemManager before returning it; the info, buffering and progress callbacks do
     * nothing.
     */
    private AudioPlayer getAudioPlayer(Context context) {
        AudioPlayer audioPlayer = new AudioPlayer(context,
                new AudioPlayer.AudioPlayerListener() {
                    @Override
                    public void onAudioInfo(int pl, String msg) {

                    }

                    @Override
                    public void onLoadingBuffer(int percentage) {
                    }

                    @Override
                    public void onPlay() {
                        // When playback starts, the frame animation starts, the red tip hides, and
                        // the model in the itemView tag is marked as played; with no tag yet, only
                        // the view changes happen.
                        FrameAnimationImageView playImageView = getView(R.id.iv_circle_detail_content);
                        playImageView.start();
                        setVisible(R.id.iv_circle_detail_voice_red_tip, false);
                        MCircleMSGModel model = (MCircleMSGModel) itemView.getTag();
                        if (model != null) {
                            model.isVoicePlayed = true;
                        }
                    }

                    @Override
                    public void onProcess(int process, int max) {
                    }

                    @Override
                    public void onPaused() {
                        // Pausing and errors both end in onStop, so the animation halts in each
                        // case.
                        onStop();
                    }

                    @Override
                    public void onError(int what, String msg) {
                        onStop();
                    }

                    @Override
                    public void onStop() {
                        FrameAnimationImageView playImageView = getView(R.id.iv_circle_detail_content);
                        playImageView.stop();
                    }
                });
        CircleDetailItemManager.getInstance().recordAllAudioPlayer(audioPlayer);
        return audioPlayer;
    }
}
