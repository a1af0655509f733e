package com.sina.lcs.playerlibrary.AlivcLiveRoom;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Stand-in for the live room's Aliyun video player view (a device): a platform VideoView with the
 * tips view over it. It resumes and releases its video as the screen holding it does.
 */
public class AliyunVodPlayerView extends FrameLayout {

    private final VideoView videoView;
    private final TipsView tipsView;

    public AliyunVodPlayerView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipsView = new TipsView(context);
        addView(tipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TipsView getTipsView() {
        return tipsView;
    }

    public void onResume() {
        videoView.resume();
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }
}
