/*
 * Wraps a plain text message as an IOPackage that parses to no bytes, never expires, returns the
 * message as its text, reports type 3 and has no primary key.
 */
package com.sina.lcs.lcs_quote_service.fd;

public class DefaultIOPackage implements IOPackage {

    private String message;

    public DefaultIOPackage(String message) {
        this.message = message;
    }

    @Override
    public byte[] parse() {
        return new byte[0];
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public String toText() {
        return message;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getPrimaryKey() {
        return null;
    }
}
