package com.sina.lcs.lcs_quote_service.event;

import com.sina.lcs.lcs_quote_service.fd.Mmp;

/**
 * Posted when the order book of the stock with this market code was pushed.
 */
public class MmpEvent {
    public String marketCode;
    public Mmp mmp;

    public MmpEvent(String marketCode, Mmp mmp) {
        this.marketCode = marketCode;
        this.mmp = mmp;
    }
}
