package com.sina.lcs.lcs_quote_service.fd;

/**
 * One bar of a K-line or one minute of the intraday line from the FD quote service.
 */
public class FdzqQuotation {
    /** seconds */
    public long time;
    public double open;
    public double close;
    public double high;
    public double low;
    public double preClose;
    public long volumn;
    public double amount;
    /** the day's running totals, for minutes */
    public long totalVolumn;
    public double totalAmount;
    public double avg;
}
