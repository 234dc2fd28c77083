/*
 * Receives the answers that NetworkHelper hands over on the main thread.
 */
package com.belletra.net;

import org.json.JSONObject;

/**
 * Receives the answer to a request made with the same tag; data is null when the request failed.
 */
public interface NetworkCallback {
	void onCallback(int tag, JSONObject data);
}
