/*
 * Sends one form-encoded POST over HttpURLConnection and reads the whole reply as a UTF-8 string.
 * The body is built before the connection opens, so its byte length can fix the request length.
 * The connection is disconnected in finally, on success and on any throw.
 */
package com.telrelix.PaymentSdkV2.Logic;

import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class HttpClientUtil {

	/**
	 * Used for both the connect and the read timeout, in milliseconds: 15 seconds each.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * POSTs params form-encoded (UTF-8) to url and returns the response body. Throws on a
	 * network error or a status other than 200.
	 */
	public static String postString(String url, List<BasicNameValuePair> params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (BasicNameValuePair p : params) {
			// The '&' goes before every pair except the first, so [a=1, b=2] becomes a=1&b=2; an
			// empty list sends an empty body.
			if (body.length() > 0)
				body.append('&');
			// URLEncoder turns spaces into '+', so the value "a b" is sent as a+b.
			body.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(p.getValue(), "UTF-8"));
		}
		byte[] data = body.toString().getBytes("UTF-8");

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Fixed-length mode streams the body without buffering it; the bytes written must
			// match data.length exactly.
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream os = conn.getOutputStream();
			os.write(data);
			os.close();

			int status = conn.getResponseCode();
			// Any status other than 200, including other 2xx codes, throws before the body is
			// read.
			if (status != HttpURLConnection.HTTP_OK)
				throw new Exception("HTTP " + status + " from " + url);
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies the reply in 4 KB chunks until read returns no more bytes.
			for (int n; (n = is.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			is.close();
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
