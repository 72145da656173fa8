package com.dralalin.stagvpn.helper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Fetches the speed-test host list and the client's position. The list's address is the setting
 * stagvpn.speedtest. mapKey holds each host's test URL; mapValue its lat, lon, name, country, cc,
 * sponsor and host, in that order. isFinished turns true only when the list was read.
 */
public class GetSpeedTestHostsHandler extends Thread {
	static final String DEFAULT_HOSTS_URL = "https://speedtest.service.example/speedtest/servers";

	final HashMap<Integer, String> mapKey = new HashMap<>();
	final HashMap<Integer, List<String>> mapValue = new HashMap<>();
	double selfLat = 0.0;
	double selfLon = 0.0;
	boolean finished = false;

	public HashMap<Integer, String> getMapKey() {
		return mapKey;
	}

	public HashMap<Integer, List<String>> getMapValue() {
		return mapValue;
	}

	public double getSelfLat() {
		return selfLat;
	}

	public double getSelfLon() {
		return selfLon;
	}

	public boolean isFinished() {
		return finished;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("stagvpn.speedtest", DEFAULT_HOSTS_URL)).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			String text;
			try (InputStream in = connection.getInputStream()) {
				text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			JSONObject answer = new JSONObject(text);
			JSONObject client = answer.getJSONObject("client");
			selfLat = client.getDouble("lat");
			selfLon = client.getDouble("lon");
			JSONArray servers = answer.getJSONArray("servers");
			for (int i = 0; i < servers.length(); i++) {
				JSONObject s = servers.getJSONObject(i);
				mapKey.put(i, s.getString("url"));
				mapValue.put(i, new ArrayList<>(Arrays.asList(s.getString("lat"), s.getString("lon"), s.optString("name"),
						s.optString("country"), s.optString("cc"), s.optString("sponsor"), s.getString("host"))));
			}
			finished = true;
		} catch (Exception e) {
			// The list stays unfinished; the caller's wait times out and reports no connection.
			e.printStackTrace();
		}
	}
}
