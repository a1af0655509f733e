package com.sina.lcs.quotation.model;

/**
 * Data of niuGuAuth: is_auth is 1 when the user may see the buy and sell points.
 */
public class BSAuth {

    public int is_auth;
}
