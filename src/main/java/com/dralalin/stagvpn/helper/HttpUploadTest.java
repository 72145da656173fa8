/*
 * Measures upload speed on its own thread: run resets the shared kilobyte counter, starts four
 * upload threads on the test address, waits for all of them, then computes the final rate.
 * getInstantUploadRate can be polled in the meantime.
 */
package com.dralalin.stagvpn.helper;

import java.net.URL;

/**
 * Uploads to the test address with 4 HttpUploadThreads (each runs about 8 seconds) and gives the
 * rate in megabits per second from the kilobytes they count in uploadedKByte.
 */
public class HttpUploadTest extends Thread {
	static final int THREADS = 4;
	/**
	 * Static, so every instance shares one count; run sets it back to 0 before each test.
	 */
	public static int uploadedKByte = 0;

	final String fileURL;
	volatile long startTime = 0;
	volatile double finalUploadRate = 0.0;
	volatile boolean finished = false;

	public HttpUploadTest(String fileURL) {
		this.fileURL = fileURL;
	}

	public double getInstantUploadRate() {
		if (startTime == 0) return 0.0;
		return rate(uploadedKByte, (System.currentTimeMillis() - startTime) / 1000.0);
	}

	public double getFinalUploadRate() {
		return finalUploadRate;
	}

	public boolean isFinished() {
		return finished;
	}

	static double rate(int kByte, double seconds) {
		// Kilobytes become megabits per second; for example, 1000 KB in 2 s is 1000 × 1024 × 8 =
		// 8,192,000 bits, / 1e6 / 2 ≈ 4.1.
		return seconds <= 0 ? 0.0 : kByte * 1024.0 * 8 / 1e6 / seconds;
	}

	@Override
	public void run() {
		uploadedKByte = 0;
		startTime = System.currentTimeMillis();
		try {
			// A malformed address throws here before any thread starts, so the final rate comes
			// out as 0.
			URL url = new URL(fileURL);
			HttpUploadThread[] threads = new HttpUploadThread[THREADS];
			for (int i = 0; i < THREADS; i++) {
				threads[i] = new HttpUploadThread(url);
				threads[i].start();
			}
			for (HttpUploadThread thread : threads) thread.join();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finalUploadRate = rate(uploadedKByte, (System.currentTimeMillis() - startTime) / 1000.0);
		finished = true;
	}
}
