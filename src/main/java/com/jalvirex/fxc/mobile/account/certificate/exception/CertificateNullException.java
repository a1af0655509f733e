/*
 * A checked exception with an optional detail message; it adds nothing to Exception, so callers
 * can tell it apart only by type.
 */
package com.jalvirex.fxc.mobile.account.certificate.exception;

public class CertificateNullException extends Exception {


    private static final long serialVersionUID = -5245766932501772727L;

    public CertificateNullException() {
        super();
    }

    public CertificateNullException(String detailMessage) {
        super(detailMessage);
    }
}
