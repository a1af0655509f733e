package com.sina.fennenix_library.stock.util;

/**
 * The market lists of the quote pages: rank lists of A-shares, Hong Kong and US stocks and plates,
 * hot and special lists, world indices and goods, and exchange rates.
 */
public enum MarketType {
    rmbk, lzld, gzrg, hmgp, wbrm, cxg, xg, hgt, ggt, lhb, ahg,
    hs_rise, hs_drop, sh_rise, sh_drop, sz_rise, sz_drop, sh_volume, sz_volume,
    tjsm, tjss, gzss, gzds,
    plate_rise, plate_drop,
    hk_rise, hk_drop, hk_plate_rise, hk_plate_drop, hk_volume, hk_hot,
    us_rise, us_drop, us_china, us_china_rise, us_china_drop, us_hot, us_tech,
    world_index, world_good,
    forex_basic, forex_cross
}
