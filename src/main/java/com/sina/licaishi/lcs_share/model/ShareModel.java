/*
 * Mutable bag of public fields describing one share: content such as url, title, summary and
 * bitmap, SDK app ids, which share targets to show, tracking names, and the fields prefixed small.
 * Subclasses add their own data and pick a constructor. The SharePosition constants are bit flags,
 * so a combined value is the OR of single ones.
 */
package com.sina.licaishi.lcs_share.model;

import android.graphics.Bitmap;

import com.sina.licaishi.lcs_share.listener.RefreshListener;

import java.io.Serializable;

public class ShareModel implements Serializable {

    public Bitmap mShareBitmap;
    public String mShare_url;
    public String mShare_title;
    public String mShare_summary;
    /**
     * Holds SharePosition flags; stays 0 unless set, except in the bitmap constructor.
     */
    public int mShare_position;
    public String mWechat_app_id; // 微信的app id
    public String mWeibo_app_id; // 新浪微博的app id
    public String mShare_weibo_description;//分享描述信息
    public int mAppIconResId = 0;//应用的icon资源id
    public String mShareAdditionInfo;//分享需要附加上的内容
    public RefreshListener mRefreshListener;//用于通知刷新页面
    public boolean hasHideViewAboveDialog = false;//是否有挡住dialog的view
    public int shareType = -1;//分享的操作
    public String trackAction;//埋点分享操作
    public String pageName;//页面埋点
    public String smallPath;
    public String smallId;
    public String small_title;
    public int small_from;
    public byte[] smallImg;

    public ShareModel(String share_title, String share_summary, String share_url) {
        this.mShare_url = share_url;
        this.mShare_title = share_title;
        this.mShare_summary = share_summary;
    }

    public ShareModel(Bitmap shareBitmap) {
        this.mShare_url = "";
        this.mShare_title = "";
        this.mShare_summary = "";
        this.mShareBitmap = shareBitmap;
        this.mShare_position = SharePosition.SHARE_POSITION_SHARE_ONLY;
    }

    public ShareModel() {
    }

    public interface SharePosition {
        public static final int SHARE_POSITION_WECHAT = 0x1;//微信
        public static final int SHARE_POSITION_WECHAT_FRIENDS = 0x2;//微信朋友圈
        public static final int SHARE_POSITION_WEIBO = 0x4;//新浪微博
        /**
         * 0x7 = 0x1|0x2|0x4: WeChat, friends circle and Weibo together.
         */
        public static final int SHARE_POSITION_SHARE_ONLY = 0x7;//分享，只有微信,朋友圈,微博
        public static final int SHARE_POSITION_COPY = 0x8;//复制
        public static final int SHARE_POSITION_REFRESH = 0x10;//刷新
        /**
         * 0x1f = 0x7|0x8|0x10: the three share targets plus copy and refresh.
         */
        public static final int SHARE_POSITION_BASE = 0x1f;//基础
    }
}
