package com.sina.lcs.stock_chart.constant;

/**
 * Constants are grouped by screen. The trailing comments tag the market each one serves: hs, hk or
 * us.
 */
public enum MessageType {

    //hs代表沪深两市通用,hk代表港股,us代表美股
    //咨询与公告
    TYPE_NEWS,  // A股成分股群，hs
    TYPE_NEWS_GG,  // 个股群,hk,us
    TYPE_NEWS_GMG,  //个股群,hk,us
    TYPE_ANNOUNCEMENT_GMG,  //个股群公告,hk,us
    TYPE_POINT,  //沪深A股-田忌赛马观点
    TYPE_ANNOUNCEMENT,  //沪深A股-公告提醒
    TYPE_FUNDS, // 沪深A股-资金异动

    //F10页面
    TYPE_F10,  //沪深A股-F10
    TYPE_F10_DIVIDEND_DISTRIBUTION,  //沪深A股-F10分红配股
    TYPE_F10_MAIN_BUSINESS_COMPOSITION,  //沪深A股-F10主营构成
    TYPE_F10_STOCKER_STOCK, // 沪深A股-F10十大股东股票
    TYPE_F10_TEN_STOCKER, //沪深A股-F10十大股东50ETF

    //均线理财
    AVG_EXT_INDEX_TRADE_GRADE, //交易档位
    AVG_EXT_INDEX_TRADE_DETAIL, //档位说明
    AVG_EXT_INDEX_TRADE_FUNDS, //操作机会
}
