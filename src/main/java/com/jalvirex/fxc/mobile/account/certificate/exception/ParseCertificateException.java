/*
 * A checked exception with an optional detail message; it adds nothing beyond Exception, so only
 * its type carries meaning for callers.
 */
package com.jalvirex.fxc.mobile.account.certificate.exception;

public class ParseCertificateException extends Exception {


    private static final long serialVersionUID = -8951895961523743409L;

    public ParseCertificateException() {
        super();
    }

    public ParseCertificateException(String detailMessage) {
        super(detailMessage);
    }
}
