package com.sina.lcs.lcs_quote_service.astock.model;

/**
 * The snapshot answer of /curhq/QuerySnapData.
 */
public class ATradeDetail {
}
