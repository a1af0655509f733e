package com.sina.lcs.aquote.home.entity;

import com.sina.lcs.lcs_quote_service.astock.model.AQuote;

/**
 * Events of the market pages, posted on the bus.
 */
public class HomeEvent {

    /**
     * A quote pushed by the quote socket.
     */
    public static class NewQuoteEvent {

        private final AQuote quote;

        public NewQuoteEvent(AQuote quote) {
            this.quote = quote;
        }

        public AQuote getQuote() {
            return quote;
        }
    }
}
