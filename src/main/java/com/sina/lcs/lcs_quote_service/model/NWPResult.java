/*
 * Holds in and out values for one market code.
 */
package com.sina.lcs.lcs_quote_service.model;

public class NWPResult {

    public String marketCode;
    public double in;
    public double out;

}
