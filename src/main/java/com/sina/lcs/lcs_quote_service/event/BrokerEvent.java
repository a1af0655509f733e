package com.sina.lcs.lcs_quote_service.event;

import com.sina.lcs.lcs_quote_service.fd.Broker;

/**
 * Posted when the broker queue of the stock with this market code was pushed.
 */
public class BrokerEvent {
    public String marketCode;
    public Broker broker;

    public BrokerEvent(String marketCode, Broker broker) {
        this.marketCode = marketCode;
        this.broker = broker;
    }
}
