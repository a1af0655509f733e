/*
 * Holds one VideoView, made on the first play and kept for the life of the process, and one data
 * source. play attaches the view to the caller's container; pause, stop and destroy act on it;
 * destroy leaves the view in place to be reused. Listeners that screens register hear the
 * new-source, start and completion codes through dispatchPlayerEvent. The receiver group a screen
 * sets decides whether a tap toggles playback.
 */
package com.sina.lcs.playerlibrary.assist;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.sina.lcs.playerlibrary.cover.GestureCover;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.receiver.OnReceiverEventListener;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one shared video player: a platform VideoView that moves into whichever container
 * plays next. play(container, source) plays a new source there; play(container, null) moves the
 * present video into the container and goes on playing it.
 */
public class AssistPlayer {

    public static final int PLAYER_EVENT_ON_DATA_SOURCE_SET = -99006;
    public static final int PLAYER_EVENT_ON_START = -99004;
    public static final int PLAYER_EVENT_ON_PLAY_COMPLETE = -99016;

    private static final AssistPlayer INSTANCE = new AssistPlayer();

    /**
     * Lists keep the order of registration, and the add methods skip a listener that is already
     * present.
     */
    private final List<OnPlayerEventListener> playerEventListeners = new ArrayList<>();
    private final List<OnReceiverEventListener> receiverEventListeners = new ArrayList<>();
    private ReceiverGroup receiverGroup;
    private VideoView videoView;
    private DataSource dataSource;

    public static AssistPlayer get() {
        return INSTANCE;
    }

    public void addOnPlayerEventListener(OnPlayerEventListener listener) {
        if (!playerEventListeners.contains(listener)) {
            playerEventListeners.add(listener);
        }
    }

    public void addOnReceiverEventListener(OnReceiverEventListener listener) {
        if (!receiverEventListeners.contains(listener)) {
            receiverEventListeners.add(listener);
        }
    }

    public void clearListeners() {
        playerEventListeners.clear();
        receiverEventListeners.clear();
    }

    /** Takes one screen's listeners off, leaving the ones that another screen has added. */
    public void removeListeners(Object listener) {
        playerEventListeners.remove(listener);
        receiverEventListeners.remove(listener);
    }

    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        this.receiverGroup = receiverGroup;
    }

    public void play(ViewGroup container, DataSource source) {
        if (videoView == null) {
            // Built on the application context so that the view, as it moves between screens, does
            // not hold the first screen that played.
            videoView = new VideoView(container.getContext().getApplicationContext());
            // The prepared listener starts playback once setVideoPath below has loaded the source,
            // then reports the start code.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoView.start();
                    dispatchPlayerEvent(PLAYER_EVENT_ON_START);
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    dispatchPlayerEvent(PLAYER_EVENT_ON_PLAY_COMPLETE);
                }
            });
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a group that holds a gesture cover, a tap on the video does nothing.
                    if (receiverGroup == null || receiverGroup.getReceiver(GestureCover.KEY) == null) {
                        return;
                    }
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    } else {
                        videoView.start();
                    }
                }
            });
        }
        // A view can have only one parent, so it leaves its old container first; playing into the
        // container it already sits in skips both steps.
        if (videoView.getParent() != container) {
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A new source is announced before it loads, so a listener such as a floating player can
        // close first.
        if (source != null) {
            dataSource = source;
            dispatchPlayerEvent(PLAYER_EVENT_ON_DATA_SOURCE_SET);
            videoView.setVideoPath(source.getData());
        } else if (dataSource != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    public void pause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * Stops, takes the video out of its container and forgets what it played.
     */
    public void destroy() {
        if (videoView != null) {
            videoView.stopPlayback();
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
        }
        dataSource = null;
    }

    private void dispatchPlayerEvent(int eventCode) {
        // Iterates over a copy, so a listener may add or remove listeners while it is being told
        // without breaking the loop.
        for (OnPlayerEventListener listener : new ArrayList<>(playerEventListeners)) {
            listener.onPlayerEvent(eventCode, null);
        }
    }
}
