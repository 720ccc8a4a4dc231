/*
 * Opens a connection to the URL, reads the body line by line into a StringBuilder, and disconnects
 * any opened connection in the finally block, on success or failure.
 */
package com.torritor.lhrradar.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class UrlReadHttpToString {

	private static final String _TAG = "ReadHttpUrlToString";

	// Read the response at the given URL into a string (lines joined without separators); empty if the read fails
	public static String getNow(String urlString) {

		HttpURLConnection urlConnection = null;
		StringBuilder content = new StringBuilder();

		try {

			URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			// Disabling caches makes each call fetch a fresh response.
			urlConnection.setUseCaches(false);
			String inputLine;
			// getInputStream sends the request and throws IOException on connection failure or an
			// HTTP error status.
			BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

			while ((inputLine = in.readLine()) != null) {
				content.append(inputLine);
			}
			in.close();

		} catch ( MalformedURLException e ) {
			Log.e(_TAG, e.toString());
		} catch ( SocketTimeoutException  e) {
			Log.e(_TAG, e.toString());
			// Clearing drops any partially read lines so a failed read returns empty text.
			content.setLength(0);
		} catch ( IOException e ) {
			Log.e(_TAG, e.toString());
			content.setLength(0);
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return content.toString();
	}
}
