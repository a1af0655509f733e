/*
 * Keeps one shared record of the circle detail's audio players, the frame animation currently
 * showing playback, and which voice URLs this user has played in the current circle. View holders
 * register players and swap the animation through stopPreviousAnimation; stopPlayAudio halts them
 * all, and onDestroy also drops every reference. Played URLs live in a list loaded lazily from an
 * ObjectCacheUtil file keyed by uid and circle_id, and written back on each update. The list is
 * loaded only while null, and clearVoicePlayStatusCache also resets circle_id, so it must run
 * before setCircle_id when moving to another circle.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.text.TextUtils;

import com.android.uilib.view.FrameAnimationImageView;
import com.android.uilib.widget.media.audio.player.AudioPlayer;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.net.cache.ObjectCacheUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CircleDetailItemManager {
  private List<AudioPlayer> mAllAudioPayers = new ArrayList<>();
  private AudioPlayer mAudioPlayer;
  private FrameAnimationImageView mFrameAnimationImageView;
  private ArrayList<String> playedVoiceUrlList;
  private String circle_id;

  /**
   * Created eagerly, so every caller shares the same players, animation and played list.
   */
  private static CircleDetailItemManager ourInstance = new CircleDetailItemManager();

  public static CircleDetailItemManager getInstance() {
    return ourInstance;
  }

  /**
   * Stops the previously recorded animation even when it is the argument itself, then records the
   * argument; the result is true only when both are the same object, which includes both being
   * null.
   */
  public boolean stopPreviousAnimation(FrameAnimationImageView frameAnimationImageView) {
    boolean isSame = false;
    if (mFrameAnimationImageView != null) {
      mFrameAnimationImageView.stop();
    }
    isSame = mFrameAnimationImageView == frameAnimationImageView;
    mFrameAnimationImageView = frameAnimationImageView;
    return isSame;
  }

  public void recordCurrentAudioPlayer(AudioPlayer audioPlayer) {
    mAudioPlayer = audioPlayer;
  }

  /**
   * Appends without checking for duplicates; a player added twice is stopped twice by
   * stopPlayAudio.
   */
  public void recordAllAudioPlayer(AudioPlayer audioPlayer) {
    mAllAudioPayers.add(audioPlayer);
  }

  public AudioPlayer getCurrentAudioPlayer() {
    return mAudioPlayer;
  }


  /**
   * Stops players but keeps them registered and keeps mAudioPlayer; only onDestroy clears those.
   */
  public void stopPlayAudio() {
    if (mAllAudioPayers != null) {
      for (AudioPlayer audioPlayer : mAllAudioPayers) {
        audioPlayer.stop();
      }
    }
    if (mFrameAnimationImageView!=null){
      mFrameAnimationImageView.stop();
    }
  }

  public String getUid(final Context mContext) {
    return ModuleProtocolUtils.getUID(mContext);
  }

  // The cache file is kept per user and per circle
  private String getVoicePlayStatusCacheFileName(final Context mContext) {
    String uid = CircleDetailItemManager.getInstance().getUid(mContext);
    // Missing parts become empty strings, and circle_id keeps the empty value afterwards.
    if (TextUtils.isEmpty(circle_id)) {
      circle_id = "";
    }
    if (TextUtils.isEmpty(uid)) {
      uid = "";
    }
    return ObjectCacheUtil.getCacheKey(uid + circle_id);
  }

  public void updateVoicePlayStatus(final Context mContext, String voiceUrl) {
    String cacheFileName = getVoicePlayStatusCacheFileName(mContext);
    if (playedVoiceUrlList == null) {
      Serializable serializable = ObjectCacheUtil.readObject(mContext, cacheFileName);
      if (serializable != null && serializable instanceof ArrayList) {
        playedVoiceUrlList = (ArrayList<String>) serializable;
      }

    }
    if (playedVoiceUrlList == null) {
      playedVoiceUrlList = new ArrayList<>();
    }
    if (!playedVoiceUrlList.contains(voiceUrl)) {
      playedVoiceUrlList.add(voiceUrl);
    }
    // The whole list is rewritten on every call, even when the URL was already present.
    ObjectCacheUtil.saveObject(mContext, playedVoiceUrlList, cacheFileName);
  }

  public boolean isVoicePlayed(final Context mContext, String voiceUrl) {
    String cacheFileName = getVoicePlayStatusCacheFileName(mContext);
    if (playedVoiceUrlList == null) {
      Serializable serializable = ObjectCacheUtil.readObject(mContext, cacheFileName);
      if (serializable != null && serializable instanceof ArrayList) {
        playedVoiceUrlList = (ArrayList<String>) serializable;
      }

    }
    // Nothing cached means not played; unlike updateVoicePlayStatus, no empty list is created
    // here.
    return playedVoiceUrlList==null?false:playedVoiceUrlList.contains(voiceUrl);
  }

  /**
   * Only forgets the in-memory list and circle_id; the cache file stays, so the list is read from
   * it again on next use.
   */
  public void clearVoicePlayStatusCache(){
    if (playedVoiceUrlList!=null){
      playedVoiceUrlList = null;
    }
    if (circle_id!=null){
      circle_id = null;
    }
  }

  /**
   * The current player is stopped separately because it need not be in the registered list. Any
   * exception ends the remaining steps and is only printed.
   */
  public void onDestroy() {
    try {
      stopPlayAudio();
      mAllAudioPayers.clear();
      if (mAudioPlayer != null) {
        mAudioPlayer.stop();
        mAudioPlayer = null;
      }
      if (mFrameAnimationImageView != null) {
        mFrameAnimationImageView = null;
      }
      clearVoicePlayStatusCache();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }
}
