package com.sina.lcs.lcs_quote_service.event;

/**
 * An answer of the watchlist to the quote screens; type 112 tells whether adding (or removing) a
 * stock succeeded, with the message shown for it.
 */
public class ToLcsEvent {
    public static final int TYPE_ADD_OPTIONAL = 112;

    public int type;
    public boolean isSuccess;
    public String message;

    private ToLcsEvent(int type, boolean isSuccess, String message) {
        this.type = type;
        this.isSuccess = isSuccess;
        this.message = message;
    }

    public static ToLcsEvent sendIsAddOptional(boolean isSuccess, String message) {
        return new ToLcsEvent(TYPE_ADD_OPTIONAL, isSuccess, message);
    }
}
