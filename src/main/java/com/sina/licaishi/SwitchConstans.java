package com.sina.licaishi;

/**
 * Names of the feature switches kept through LcsSharedPreferenceUtil.isOpen/setOpen, and the
 * stock contest's state: its match time (sent on as "date"/"match_time") and play status
 * (2 while a match is running).
 */
public class SwitchConstans {
    public static final String TYPE_Stock = "switch_stock";
    public static final String TYPE_TJ_MY = "switch_tj_my";
    public static final String TYPE_Circle_Invite = "switch_circle_invite";
    public static final String ChannelUrlShare = "switch_channel_url_share";
    public static final String InviteUrlShare = "switch_invite_url_share";
    public static final String PHBUrlShare = "switch_phb_url_share";
    public static final String CircleUrlShare = "switch_circle_url_share";

    /** The mock trading home page. */
    public static final String HOME_URL = "http://www.mocktrade.example/lcs/wap/oneMillionStockGod.html";

    public static String PLAY_TIME = "";
    public static int PLAY_STATUS = 0;
}
