// Stand-in for the broker account-opening SDK (Thinkive FXC, not served by any registry): com.jalvirex.fxc.mobile.account.certificate.CertificateManager, written from its callers.
package com.jalvirex.fxc.mobile.account.certificate;

import android.content.Context;
import android.util.Base64;

import com.jalvirex.fxc.mobile.account.certificate.exception.CertificateNullException;
import com.jalvirex.fxc.mobile.account.certificate.exception.ParseCertificateException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

/**
 * The users' certificates for the broker. The vendor's certificate store and its request
 * generator are not in this build: imported certificates are kept for the running app only, and
 * no certificate request can be made (generatePkcs10 answers null, as the store does without a
 * licence).
 */
public class CertificateManager {

    private static CertificateManager instance;
    private final Map<String, X509Certificate> certificates = new HashMap<>();

    public static synchronized CertificateManager getInstance(Context context, String license) {
        if (instance == null) {
            instance = new CertificateManager();
        }
        return instance;
    }

    public synchronized Certificate getCertificate(Context context, String userId, String password) {
        X509Certificate certificate = certificates.get(userId);
        return certificate == null ? null : new Certificate(certificate);
    }

    public String generatePkcs10(Context context, String userId, String subject, int keySize)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException {
        return null;
    }

    public synchronized void importCertificate(Context context, String userId, String certBase64, String password)
            throws ParseCertificateException, CertificateNullException, KeyStoreException, CertificateException,
            NoSuchAlgorithmException, IOException {
        if (certBase64 == null || certBase64.isEmpty()) {
            throw new CertificateNullException();
        }
        try {
            byte[] der = Base64.decode(certBase64, Base64.DEFAULT);
            X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(der));
            certificates.put(userId, certificate);
        } catch (IllegalArgumentException | CertificateException e) {
            throw new ParseCertificateException();
        }
    }
}
