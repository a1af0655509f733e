/*
 * Singleton audio player wrapping one MediaPlayer. playUrl resets it, routes the URL through
 * MusicUtil's caching proxy and prepares asynchronously. Playback starts in the prepared callback,
 * which reports to the listener. lastPosition records the playing item; setting it to -11 before
 * preparation finishes stops the prepared callback from starting playback. pause, resumePlay and
 * isPlaying all act on the same shared player, so a new playUrl call replaces whatever was
 * playing.
 */
package com.sina.fennenix_library.media;

import android.media.MediaPlayer;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.IOException;

public class MusicPlayer implements IPlayer {

    /**
     * Created when the class loads and never replaced, so every caller shares this one player.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private static final MusicPlayer ourInstance = new MusicPlayer();
    private int lastPosition = -1;

    public static MusicPlayer getInstance() {
        return ourInstance;
    }

    @Override
    public void playUrl(String url, int position, final PlayStatusListener listener) {
        if (mediaPlayer != null) {
            // reset returns the player to idle, which setDataSource requires before it can be
            // called again.
            mediaPlayer.reset();
            try {
                HttpProxyCacheServer mProxy = MusicUtil.getInstance().getProxy();
                mediaPlayer.setDataSource(mProxy.getProxyUrl(url));
                mediaPlayer.prepareAsync();
                lastPosition = position;
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // -11 cancels the pending start. The initial -1 or any item index still
                        // starts playback.
                        if (lastPosition != -11) {
                            mediaPlayer.start();
                            listener.playing();
                        }
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(android.media.MediaPlayer mp) {
                        // Playback has finished here, so the pause is a guard before notifying the
                        // listener.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        listener.onComplete();

                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        listener.onError();
                        // Returning false makes MediaPlayer also call the completion listener, so
                        // onComplete follows onError.
                        return false;
                    }
                });
            } catch (IOException e) {
                // A failed setDataSource is only logged; the listener receives no callback.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void resumePlay() {
        if (mediaPlayer != null) {
            // Calls start without checking state; after completion, MediaPlayer replays from the
            // beginning.
            mediaPlayer.start();
        }
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取播放的位置
     */
    @Override
    public int getLastPosition() {
        return lastPosition;
    }

    @Override
    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    /**
     * Callbacks from playUrl; this class never calls pause on the listener.
     */
    public interface PlayStatusListener {
        /**
         * 暂停
         */
        void pause();

        /**
         * 播放完成
         */
        void onComplete();

        /**
         * 正在播放
         */
        void playing();

        void onError();
    }
}
