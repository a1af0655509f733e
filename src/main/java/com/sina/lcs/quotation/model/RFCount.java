package com.sina.lcs.quotation.model;

/**
 * Data of queryRFCount: how many stocks rise, stay flat and fall.
 */
public class RFCount {

    public int rise;
    public int flat;
    public int fall;
}
