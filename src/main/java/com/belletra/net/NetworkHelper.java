/*
 * Sends GET requests to the game server, each on a new thread, and routes the parsed JSON answer
 * back to the main thread. Callers register a callback for a tag, send requests with the same tag,
 * and unregister when done. deliver looks up the callback only when the answer arrives, so an
 * answer for an unregistered tag is dropped. Any failure, from connecting to parsing, delivers
 * null.
 */
package com.belletra.net;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Scanner;

import org.json.JSONObject;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

/**
 * Requests to the game server. A request runs on its own thread; its answer (a JSON object, or
 * null on failure) is handed on the main thread to the callback registered for its tag.
 */
public class NetworkHelper {
	/** The game server; it runs on this machine. */
	public static final String SERVER_URL = "http://127.0.0.1:8080/game/";

	/**
	 * Created on first use in getSingleton, which is synchronized so that two threads cannot
	 * create two instances.
	 */
	private static NetworkHelper mInstance;

	/**
	 * Bound to the main looper, so callbacks run on the main thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final SparseArray<NetworkCallback> mCallbacks = new SparseArray<NetworkCallback>();

	public static synchronized NetworkHelper getSingleton() {
		if (mInstance == null)
			mInstance = new NetworkHelper();
		return mInstance;
	}

	/**
	 * GET SERVER_URL + tag, with params as the query.
	 */
	public void requestByGet(final JSONObject params, final int tag) {
		new Thread() {
			@Override
			public void run() {
				JSONObject data = null;
				try {
					// The tag becomes the path after the base URL. For example, tag 3 with params
					// {a:1} appends "3?a=1&".
					StringBuilder url = new StringBuilder(SERVER_URL).append(tag).append('?');
					Iterator<String> keys = params.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						url.append(URLEncoder.encode(key, "UTF-8")).append('=')
								.append(URLEncoder.encode(params.optString(key), "UTF-8")).append('&');
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					// The \A delimiter makes next() return the whole body; an empty body is parsed
					// as an empty object.
					Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
					data = new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
					scanner.close();
					connection.disconnect();
				} catch (Exception e) {
					data = null;
				}
				// Runs on success and failure alike, so a registered callback hears back once for
				// each request.
				deliver(tag, data);
			}
		}.start();
	}

	private void deliver(final int tag, final JSONObject data) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				NetworkCallback callback = mCallbacks.get(tag);
				if (callback != null)
					callback.onCallback(tag, data);
			}
		});
	}

	public void dynamicRegisterBroadcast(int tag, NetworkCallback callback) {
		// Holds one callback per tag; registering a tag again replaces the old callback.
		mCallbacks.put(tag, callback);
	}

	public void dynamicUnregisterBroadcast(int tag) {
		mCallbacks.remove(tag);
	}
}
