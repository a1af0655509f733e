package com.sina.lcs.lcs_quote_service.astock.model;

/**
 * The money-flow answer of /curhq/QueryStockSnapData.
 */
public class ATradeFunds {
}
