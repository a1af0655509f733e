/*
 * Ranking row adding change percent, an upDownType value and turnover ratio.
 */
package com.sina.lcs.lcs_quote_service.model;

public class TurnoverRateRank extends RankResult{
    public double upDownPercent;
    public int upDownType;
    public double turnoverRatio;
}
