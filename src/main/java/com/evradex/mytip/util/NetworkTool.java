package com.evradex.mytip.util;

import com.evradex.model.util.Ykc_NetworkTool;

import java.io.InputStream;
import java.util.Map;

/**
 * The app's name for the HTTP calls of Ykc_NetworkTool (getUri, getByteFromStream come from
 * there).
 */
public class NetworkTool extends Ykc_NetworkTool {

	/** POST the fields to url; the reply stream, or null when the call fails. */
	public static InputStream postDesUri(String url, Map<String, String> params) {
		return postDesUri(url, params, null);
	}
}
