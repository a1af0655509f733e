package com.sina.lcs.lcs_quote_service.astock.model;

/**
 * A buy point and the sell point that closed it.
 */
public class BSPointItem {
    public BSPointModel buyPoint;
    public BSPointModel sellPoint;
}
