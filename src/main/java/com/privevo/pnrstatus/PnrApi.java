/*
 * Network layer for both lookups: each fetch reads its address from the database helper's URL
 * list, posts one form field and returns the whole response body as text.
 */
package com.privevo.pnrstatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the rail enquiry server for a page. The addresses are the URLTable rows: index 0 answers
 * PNR status, index 1 train schedules.
 */
class PnrApi {

	static String fetchPnrStatus(String pnr) throws IOException {
		return post(NavigationActivity.dbHelper.getUrls().get(0), "pnr", pnr);
	}

	static String fetchTrainSchedule(String trainNo) throws IOException {
		return post(NavigationActivity.dbHelper.getUrls().get(1), "trainno", trainNo);
	}

	/**
	 * Sends one form parameter; getInputStream throws on an I/O failure or an HTTP error status.
	 */
	private static String post(String url, String name, String value) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Enabling output makes the request a POST carrying the form body, for example
			// "pnr=1234567890" for a ten-digit PNR.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write((name + "=" + URLEncoder.encode(value, "UTF-8")).getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream page = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads in 4 KB chunks until end of stream, then decodes the collected bytes as UTF-8.
			for (int n; (n = in.read(buffer)) != -1;) {
				page.write(buffer, 0, n);
			}
			in.close();
			return page.toString("UTF-8");
		} finally {
			// The connection is released even when writing or reading throws.
			connection.disconnect();
		}
	}
}
