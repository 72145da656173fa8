package com.dralalin.stagvpn.helper;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.StringReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Repeatedly POSTs a 150 KB buffer for about 8 seconds, adding each pass to
 * HttpUploadTest.uploadedKByte.
 */
public final class HttpUploadThread extends Thread {
		URL url;

		public HttpUploadThread(URL url) {
			this.url = url;
		}

		@Override
		public void run() {
			/* Upload-Data, with 150 KB size */
			byte[] data = new byte[1024 * 150];
			long startTime = System.currentTimeMillis();
			try{
				while (true) {
					// reads the url as text
					BufferedReader in = new BufferedReader(new StringReader(url.toString()));
					// get host from url for later usage by HostnameVerifier
					String host = in.readLine().split("://")[1].split(":")[0].split("/")[0];

					// set up connection
					HttpsURLConnection connection = (HttpsURLConnection)url.openConnection();
					connection.setDoOutput(true);
					connection.setRequestMethod("POST");
					connection.setRequestProperty("Connection","Keep-Alive");
					connection.setSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
					connection.setHostnameVerifier(new HttpUploadHostVerifier(this, host));
					connection.connect();
					DataOutputStream output = new DataOutputStream(connection.getOutputStream());
					output.write(data, 0, data.length);
					output.flush();
					connection.getResponseCode();
					// Each pass adds 150 (153600 / 1024.0); the cast truncates the sum.
					HttpUploadTest.uploadedKByte = (int) (data.length/1024.0 + HttpUploadTest.uploadedKByte);
					double duration = (System.currentTimeMillis() - startTime)/1000.0;
					output.close();
					connection.disconnect();
					// Time is measured from thread start and checked only after a pass is counted
					// and its connection closed, so the last upload can end past 8 seconds.
					if(duration >= 8){
						break;
					}
				}
			}
			catch (Exception e){
				// Any failure ends the loop; kilobytes already counted stay in the total.
				e.printStackTrace();
			}
		}


}
