package com.dralalin.stagvpn.helper;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Measures round-trip time to a host ("name" or "name:port", port 443 when none) by timing count
 * TCP connections in milliseconds. instantRtt is the last one, avgRtt the mean of those that
 * answered (0 when none did).
 */
public class PingTest extends Thread {
	final String server;
	final int count;
	volatile double instantRtt = 0;
	volatile double avgRtt = 0;
	volatile boolean finished = false;

	public PingTest(String serverIpAddress, int pingTryCount) {
		server = serverIpAddress;
		count = pingTryCount;
	}

	public double getInstantRtt() {
		return instantRtt;
	}

	public double getAvgRtt() {
		return avgRtt;
	}

	public boolean isFinished() {
		return finished;
	}

	@Override
	public void run() {
		String host = server;
		int port = 443;
		int colon = server.lastIndexOf(':');
		if (colon > 0) {
			host = server.substring(0, colon);
			port = Integer.parseInt(server.substring(colon + 1));
		}
		double sum = 0;
		int answered = 0;
		for (int i = 0; i < count; i++) {
			long start = System.nanoTime();
			try (Socket socket = new Socket()) {
				socket.connect(new InetSocketAddress(host, port), 5000);
				instantRtt = (System.nanoTime() - start) / 1e6;
				sum += instantRtt;
				answered++;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (answered > 0) avgRtt = sum / answered;
		finished = true;
	}
}
