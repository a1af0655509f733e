package com.sina.lcs.lcs_quote_service.astock;

/**
 * The query of the indicator data (GKP) of a stock between two times (seconds; 0 for up to now),
 * of the given kind.
 */
public class GkpRequest {
    public String StockID;
    public long BeginTime;
    public long EndTime;
    public int Type;

    public GkpRequest(String stockId, long beginTime, long endTime, int type) {
        this.StockID = stockId;
        this.BeginTime = beginTime;
        this.EndTime = endTime;
        this.Type = type;
    }
}
