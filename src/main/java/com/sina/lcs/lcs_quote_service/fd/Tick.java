package com.sina.lcs.lcs_quote_service.fd;

/**
 * One trade of an instrument.
 */
public class Tick {
    public long id;
    /** seconds */
    public long time;
    public double price;
    public long volume;
    /** buy or sell side, as the server marks it */
    public int property;
}
