/*
 * Pairs total and balance values, both kept as String text.
 */
package com.sina.lcs.quotation.model

data class Sgt(val total : String,
               val balance : String)
