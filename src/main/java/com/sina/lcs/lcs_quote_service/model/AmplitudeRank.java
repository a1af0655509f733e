/*
 * Ranking row that adds an amplitude value to the shared RankResult fields.
 */
package com.sina.lcs.lcs_quote_service.model;

public class AmplitudeRank extends RankResult{
    public double amplitude;
}
