package com.sina.lcs.lcs_quote_service.fd;

import java.io.Serializable;

/**
 * Company figures of a stock (quotes/stock/detail); numbers come as strings.
 */
public class StockDetail implements Serializable {
    public String ei;
    public String sharesOut;
    public String sharesOutTotalFloat;
    /** P/E excluding extraordinary items */
    public String peexclxor;
    /** dividend per share, trailing twelve months */
    public String ttmdivshr;
    /** EPS excluding extraordinary items, trailing twelve months */
    public String ttmepsxclx;
    public String divYield_curTTM;
    public Ipo ipo;

    public static class Ipo implements Serializable {
        /** "1" subscription open, "2" subscription closed, waiting for listing */
        public String status;
    }
}
