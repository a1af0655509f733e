/*
 * String keys that name share pages, each equal to its constant's name.
 */
package com.sina.fennenix.lcs_share.utils;

public interface PAGE {

    String LCS_LIVE_ROOM = "LCS_LIVE_ROOM";


    String LCS_FADE_TRADE_MONEY = "LCS_FADE_TRADE_MONEY";
    String LCS_FADE_TRADE_WIN = "LCS_FADE_TRADE_WIN";
    String LCS_FADE_TRADE_MEDAL = "LCS_FADE_TRADE_MEDAL";


    //大赛分享
    String LCS_STOCK_CONTEST_SHARE = "LCS_STOCK_CONTEST_SHARE";
}
