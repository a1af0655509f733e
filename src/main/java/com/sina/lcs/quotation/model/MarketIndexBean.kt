/*
 * Holds rise, fall and equal counts as Float values for one index.
 */
package com.sina.lcs.quotation.model

data class MarketIndexBean(val rise : Float,
                           val fall : Float,
                           val equal : Float)
