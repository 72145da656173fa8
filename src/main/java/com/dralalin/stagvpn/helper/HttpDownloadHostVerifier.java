package com.dralalin.stagvpn.helper;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Pins a connection to the one host given at construction and leaves the certificate check to the
 * platform default verifier.
 */
public final class HttpDownloadHostVerifier implements HostnameVerifier {
	final String verifyHost;
	final HttpDownloadTest owner;

	/***
	 * Constructor - assigns the host
	 * @param theOwner - the HttpDownloadTest object
	 * @param theHost - the allowed host
	 */
	public HttpDownloadHostVerifier(HttpDownloadTest theOwner, String theHost){
		owner = theOwner;
		verifyHost = theHost;
	}
	/***
	 * Accepts only the allowed host, and only if its certificate matches it.
	 * @param hostname - String
	 * @param session - SSL session
	 * @return boolean - true if valid, false if not
	 */
	@Override
	public boolean verify(String hostname, SSLSession session){
		// Exact, case-sensitive match; any other name is rejected without looking at the
		// certificate, and a null verifyHost rejects everything.
		if(hostname.equals(verifyHost)){
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
		else
			return false;
	}
}
