/*
 * Groups six MarketIndexBean entries as immutable vals, one per property: DJI, ixic, inx, hsi,
 * hscei and hscci.
 */
package com.sina.lcs.quotation.model

data class MarketIndexItem(val DJI : MarketIndexBean,
                           val ixic : MarketIndexBean,
                           val inx : MarketIndexBean,
                           val hsi : MarketIndexBean,
                           val hscei : MarketIndexBean,
                           val hscci : MarketIndexBean)
