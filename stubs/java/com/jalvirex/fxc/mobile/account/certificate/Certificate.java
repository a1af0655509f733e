// Stand-in for the broker account-opening SDK (Thinkive FXC, not served by any registry): com.jalvirex.fxc.mobile.account.certificate.Certificate, written from its callers.
package com.jalvirex.fxc.mobile.account.certificate;

import java.security.cert.X509Certificate;

/**
 * A user's certificate held by the certificate store.
 */
public class Certificate {

    private final X509Certificate certificate;

    public Certificate(X509Certificate certificate) {
        this.certificate = certificate;
    }

    /**
     * The serial number in hex.
     */
    public String getSerialNumber() {
        return certificate.getSerialNumber().toString(16);
    }
}
