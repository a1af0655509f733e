/*
 * Holds a stock name and code alongside four Sgt records: sgt, gst, hgt and ggt.
 */
package com.sina.lcs.quotation.model

data class HgtListHeaderItem(val stockName : String,
                             val stockCode : String,
                             val sgt : Sgt,
                             val gst : Sgt,
                             val hgt : Sgt,
                             val ggt : Sgt)
