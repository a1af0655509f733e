package com.sina.lcs.lcs_quote_service.astock.model;

import org.joda.time.DateTime;

/**
 * A pushed snapshot of an A-share stock or index (the quote socket's JSON, field names as sent).
 * Prices in yuan, volumes in shares, ratios as fractions.
 */
public class AQuote {
    /** the stock's code with its market, e.g. "sh600000" */
    public String quoteId;
    public String quoteName;
    /** the time of the snapshot */
    public DateTime UpdTm;
    /** "00" trading normally; anything else suspended or not trading */
    public String Status;
    /** decimals of the prices */
    public int decimalDigits = 2;

    public double PreClPri;
    public double OpPri;
    public double HiPri;
    public double LoPri;
    public double LsPri;
    /** average price */
    public double AvPri;
    /** limit up and limit down prices */
    public double ULP;
    public double LLP;

    public double TradeVol;
    public double TotalVol;
    public double TotalTuov;
    /** inner and outer volume (sold at bid, bought at ask) */
    public double NP;
    public double WP;

    /** total and circulating shares, in 10,000 shares */
    public double TotStock;
    public double CirStock;
    public double TotVal;
    public double CirVal;
    /** net asset value per share */
    public double NAV;
    /** P/E static and dynamic */
    public double PES;
    public double PED;
    /** amplitude */
    public double SA;
    public double VolumeRatio;
    public double TuovRate;
    /** order imbalance */
    public double Committee;

    /** of an index: the number of its stocks up, flat and down */
    public int Z;
    public int P;
    public int D;
}
