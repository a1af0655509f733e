package com.android.uilib.widget.media.audio.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice clip from the net: playRemoteAudio sets the clip, playOrPause starts it (loading
 * it first if needed) or pauses it; the listener hears of loading, playing, progress, pausing,
 * stopping (at the end too) and errors.
 */
public class AudioPlayer {

    public interface AudioPlayerListener {
        void onAudioInfo(int pl, String msg);

        void onLoadingBuffer(int percentage);

        void onPlay();

        void onProcess(int process, int max);

        void onPaused();

        void onError(int what, String msg);

        void onStop();
    }

    private final AudioPlayerListener listener;
    private MediaPlayer mediaPlayer;
    private String url;
    private boolean prepared;
    private boolean preparing;

    public AudioPlayer(Context context, AudioPlayerListener listener) {
        this.listener = listener;
    }

    /** Sets the clip to play; a different clip stops the current one. */
    public void playRemoteAudio(String url) {
        if (url != null && url.equals(this.url)) {
            return;
        }
        release();
        this.url = url;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void playOrPause() {
        if (isPlaying()) {
            pause();
        } else if (prepared) {
            mediaPlayer.start();
            listener.onPlay();
        } else if (!preparing && url != null) {
            prepare();
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            listener.onPaused();
        }
    }

    public void stop() {
        boolean wasActive = prepared || preparing;
        release();
        if (wasActive) {
            listener.onStop();
        }
    }

    private void prepare() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                preparing = false;
                prepared = true;
                mp.start();
                listener.onPlay();
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onLoadingBuffer(percent);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onProcess(mp.getDuration(), mp.getDuration());
                listener.onStop();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                listener.onError(what, "audio error " + what + "/" + extra);
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            preparing = true;
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            release();
            listener.onError(-1, e.getMessage());
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        preparing = false;
    }
}
