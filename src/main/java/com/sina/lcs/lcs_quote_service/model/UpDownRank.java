/*
 * Ranking row adding change percent, upDownType, turnover, PE and PB ratios.
 */
package com.sina.lcs.lcs_quote_service.model;

public class UpDownRank extends RankResult{
    public double upDownPercent;
    public int upDownType;
    public double turnoverRatio;
    public double peRatio;
    public double pbRatio;
}
