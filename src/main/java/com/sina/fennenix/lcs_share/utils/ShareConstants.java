/*
 * Constants for sharing: FROM_* values tag where a page was opened from, and the two ZXING base
 * URLs end in "?" so that query parameters can be appended.
 */
package com.sina.fennenix.lcs_share.utils;

public interface ShareConstants {

	public static final String FROM_BANGDAN = "bangdan"; // 排行榜打开的
	public static final String FROM_CHOUJIANG = "choujiang"; // 抽奖打开的
	public static final String FROM_PINDAOYE = "pindaoye"; // 频道页打开的
	public static final String FROM_TIXINGCANSAI = "tixingcansai"; // 提醒打开的
	public static final String FROM_ZHIBOJIAN = "zhibojian"; // 直播间打开的
	public static final String ZXING_URL = "http://download.app.example/static/download/assets/download.html?";
	public static final String ZXING_SINA_UP_URL = "http://contest.app.example/lcs/wap/oneMillionStockGod.html#/bwgsbm?";
	/**
	 * Two integer type codes, 0 and 1.
	 */
	public static final int DOWNLOAD_TYPE = 0;
	public static final int APPLY_TYPE = 1;

	/**
	 * Channel codes 0 to 2; their labels match the channel values BaseShareUtil sends with
	 * tracking.
	 */
	public static final int SHARE_TYPE_WEIXIN = 0; //微信
	public static final int SHARE_TYPE_WEIXIN_CIRCLE = 1; //朋友圈
	public static final int SHARE_TYPE_WEIBO = 2; //微博
}
