package com.sina.fennenix_library.media;

/**
 * An audio player of the feed: plays a url for a list position, pauses and resumes, and keeps the
 * position it plays for.
 */
public interface IPlayer {

    void playUrl(String url, int position, MusicPlayer.PlayStatusListener listener);

    void pause();

    void resumePlay();

    boolean isPlaying();

    int getLastPosition();

    void setLastPosition(int lastPosition);
}
