package com.sina.fennenix_library.stock.util;

/**
 * The keys of the quote settings ConfigUtils keeps in the shared preferences.
 */
public enum ConfigType {
    AllHZLD, HeadLine, StockAlert, WeiboNotice, RefreshTime, NewsTextSize, IsFirstOpen, HasShortCut,
    IsFirstOpenStockDetails, UnRead_HeadLine_Num, UnRead_AdviserAlert_Num, UnRead_StockAlert_Num
}
