/*
 * Measures download speed on its own thread: run fetches the test images one after another over
 * HTTPS and adds every byte read to downloadedByte. It stops after the file during which 8 seconds
 * passed, or at the first error. Another thread can poll getInstantDownloadRate while run works,
 * then read getFinalDownloadRate once isFinished is true.
 */
package com.dralalin.stagvpn.helper;

import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Downloads the test files randomNxN.jpg (N*N bytes each) from the test address in turn, for at
 * most 8 seconds, and gives the rate in megabits per second: instant while running, final at the end.
 */
public class HttpDownloadTest extends Thread {
	/**
	 * Side lengths are tried in order, smallest first; each one builds a single file name, for
	 * example 500 gives random500x500.jpg.
	 */
	static final int[] SIDES = {350, 500, 750, 1000, 1500, 2000, 2500, 3000, 3500, 4000};
	static final double TIME_LIMIT = 8;

	final String fileURL;
	/**
	 * Only run writes these fields; they are volatile so a polling thread sees the current values.
	 */
	volatile long downloadedByte = 0;
	volatile long startTime = 0;
	volatile double finalDownloadRate = 0.0;
	volatile boolean finished = false;

	public HttpDownloadTest(String fileURL) {
		this.fileURL = fileURL;
	}

	public double getInstantDownloadRate() {
		if (startTime == 0) return 0.0;
		return rate(downloadedByte, (System.currentTimeMillis() - startTime) / 1000.0);
	}

	public double getFinalDownloadRate() {
		return finalDownloadRate;
	}

	public boolean isFinished() {
		return finished;
	}

	static double rate(long bytes, double seconds) {
		// Converts bytes to megabits per second. For example, 2,000,000 bytes in 4 s is 16,000,000
		// bits / 1e6 / 4 = 4.0. A zero time gives 0 instead of an infinite rate.
		return seconds <= 0 ? 0.0 : bytes * 8 / 1e6 / seconds;
	}

	@Override
	public void run() {
		startTime = System.currentTimeMillis();
		byte[] buffer = new byte[64 * 1024];
		try {
			for (int side : SIDES) {
				URL url = new URL(fileURL + "random" + side + "x" + side + ".jpg");
				HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
				connection.setSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
				connection.setHostnameVerifier(new HttpDownloadHostVerifier(this, url.getHost()));
				connection.connect();
				try (InputStream in = connection.getInputStream()) {
					for (int n; (n = in.read(buffer)) > 0; ) downloadedByte += n;
				}
				// The time is checked only between files, so a file already being read is read to
				// its end and the run can last past 8 seconds.
				if ((System.currentTimeMillis() - startTime) / 1000.0 >= TIME_LIMIT) break;
			}
		} catch (Exception e) {
			// Bytes already received still count.
			e.printStackTrace();
		}
		// finished is written after the final rate, so a thread that sees finished true also sees
		// that rate.
		finalDownloadRate = rate(downloadedByte, (System.currentTimeMillis() - startTime) / 1000.0);
		finished = true;
	}
}
