/*
 * Hostname verifier that returns whatever the platform's default HttpsURLConnection verifier
 * decides for the given host and session.
 */
package com.sina.fennenix_library.stock.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MyHostnameVerifier implements HostnameVerifier {

	@Override
	public boolean verify(String host, SSLSession session) {
		// Delegate to the platform's standard hostname check
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
	}

}
