/*
 * Serializable record of fund figures tied to one DateTime Trad: turnover, net big, max, mid and
 * min fund values, and main inflow, outflow and net inflow.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

import org.joda.time.DateTime;

public class ProductFunds implements Serializable {
    public double Turnover;
    public double NetBigFund;
    public double NetMaxFund;
    public double NetMidFund;
    public double NetMinFund;
    public double MainIn;
    public double MainOut;
    public double NetMainIn;
    public DateTime Trad;
}
