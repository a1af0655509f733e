package com.sina.lcs.lcs_quote_service.event;

/**
 * An answer of the host app to the quote screens; type 112 tells whether adding a stock to the
 * watchlist succeeded.
 */
public class ToLcsEvent {
    public int type;
    public boolean isSuccess;

    public ToLcsEvent(int type, boolean isSuccess) {
        this.type = type;
        this.isSuccess = isSuccess;
    }
}
