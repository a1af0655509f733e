/*
 * Holds at most one MediaPlayer, created on the first playOrPause for the named URL and released
 * on stop, on the end of the clip, on an error or when another URL is named. mPreparing and
 * mPrepared track where that player stands, so playOrPause knows whether to wait, resume or
 * prepare a new one. Progress is reported by a task that reposts itself on a main-looper handler
 * every second while the clip plays, and the MediaPlayer callbacks arrive on this same object.
 */
package com.android.uilib.widget.media.audio.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Plays one audio clip from a URL (or a file path) with MediaPlayer. playRemoteAudio only names
 * the clip; playOrPause starts it (preparing it first), pauses it, or resumes it. The listener hears
 * of buffering, start, progress (once a second), pause, stop (also at the end of the clip) and
 * errors.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener {

    public interface AudioPlayerListener {
        void onAudioInfo(int what, String msg);

        void onLoadingBuffer(int percentage);

        void onPlay();

        void onProcess(int process, int max);

        void onPaused();

        void onError(int what, String msg);

        void onStop();
    }

    /**
     * Milliseconds between progress callbacks.
     */
    private static final int PROCESS_INTERVAL = 1000;

    private final AudioPlayerListener mListener;
    /**
     * Bound to the main looper, so progress callbacks run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    private String mUrl;
    private boolean mPrepared;
    private boolean mPreparing;

    /**
     * Reposts itself only while the clip is playing, so it stops on its own after a pause or the
     * end; release also removes it.
     */
    private final Runnable mProcessTask = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
                if (mListener != null) {
                    mListener.onProcess(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
                }
                mHandler.postDelayed(this, PROCESS_INTERVAL);
            }
        }
    };

    public AudioPlayer(Context context, AudioPlayerListener listener) {
        mListener = listener;
    }

    /**
     * Names the clip to play; a new clip stops the one before. Nothing plays until playOrPause.
     */
    public void playRemoteAudio(String url) {
        // The same URL, including null twice, keeps the current player and its position.
        if (TextUtils.equals(url, mUrl)) {
            return;
        }
        // Switching clips releases the old player without calling onStop.
        release();
        mUrl = url;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    /**
     * Pauses a playing clip; otherwise starts it, or resumes it where it was paused.
     */
    public void playOrPause() {
        if (isPlaying()) {
            pause();
            return;
        }
        // A tap while preparing is ignored; onPrepared starts playback when the clip is ready.
        if (mPreparing) {
            return;
        }
        // A prepared but paused player resumes where it stopped.
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
            onStarted();
            return;
        }
        if (TextUtils.isEmpty(mUrl)) {
            if (mListener != null) {
                mListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, "no audio");
            }
            return;
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnInfoListener(this);
        try {
            mMediaPlayer.setDataSource(mUrl);
            // Set before prepareAsync so that a second call in the meantime takes the mPreparing
            // branch.
            mPreparing = true;
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // setDataSource or prepareAsync failing leaves a half-set-up player, which is
            // discarded with both flags cleared.
            release();
            if (mListener != null) {
                mListener.onError(MediaPlayer.MEDIA_ERROR_IO, e.getMessage());
            }
        }
    }

    public void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
            mHandler.removeCallbacks(mProcessTask);
            if (mListener != null) {
                mListener.onPaused();
            }
        }
    }

    /**
     * Stops the clip; the next playOrPause plays it from the start.
     */
    public void stop() {
        // Read before release, which nulls the player, so onStop is sent only when there was
        // something to stop.
        boolean active = mMediaPlayer != null;
        release();
        if (active && mListener != null) {
            mListener.onStop();
        }
    }

    private void release() {
        mHandler.removeCallbacks(mProcessTask);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mPreparing = false;
    }

    private void onStarted() {
        if (mListener != null) {
            mListener.onPlay();
        }
        // Removing before posting keeps at most one copy of the task queued, and the first
        // progress report comes right away.
        mHandler.removeCallbacks(mProcessTask);
        mHandler.post(mProcessTask);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPreparing = false;
        mPrepared = true;
        mp.start();
        onStarted();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The end of the clip goes through stop, so the player is released, onStop fires, and the
        // next playOrPause prepares the clip again from the start.
        stop();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        release();
        if (mListener != null) {
            mListener.onError(what, "error " + what + ", " + extra);
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mListener != null) {
            mListener.onLoadingBuffer(percent);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mListener != null) {
            mListener.onAudioInfo(what, String.valueOf(extra));
        }
        // Returns false, leaving the info event unhandled after passing it on.
        return false;
    }
}
