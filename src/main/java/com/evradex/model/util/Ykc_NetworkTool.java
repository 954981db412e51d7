package com.evradex.model.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

/**
 * HTTP calls to the restaurant's web service. Form fields go out URL-encoded in UTF-8; replies
 * come back as streams (or text) that the callers parse. A failed call gives a null stream (or ""),
 * never an exception.
 */
public class Ykc_NetworkTool {
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 30000;

	/** 服务端返回错误码时的回调 */
	public interface postCallback {
		public void onError(String resultCode);
	}

	/**
	 * POST the fields to url. When the reply's root "error" is not "0", callback (if any) hears
	 * the code (the part before "|").
	 */
	public static InputStream postDesUri(String url, Map<String, String> params, postCallback callback) {
		byte[] body = request(url, formOf(params), "UTF-8");
		if (body == null) {
			return null;
		}
		if (callback != null) {
			try {
				String error = new JSONObject(new String(body, "UTF-8")).getJSONObject("root").getString("error");
				if (!"0".equals(error)) {
					callback.onError(error.split("\\|")[0]);
				}
			} catch (Exception e) {
				// not a JSON reply: nothing to report
			}
		}
		return new ByteArrayInputStream(body);
	}

	/** GET url with the fields in its query string. */
	public static InputStream getUri(String url, Map<String, String> params) {
		String query = formOf(params);
		byte[] body = request(query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query, null, "UTF-8");
		return body == null ? null : new ByteArrayInputStream(body);
	}

	/** POST name-value pairs and return the reply stream, or null. */
	public static InputStream httpisPostoperation(String url, List<NameValuePair> params) {
		byte[] body = request(url, URLEncodedUtils.format(params, "UTF-8"), "UTF-8");
		return body == null ? null : new ByteArrayInputStream(body);
	}

	/** POST the fields in the given encoding and return the reply text ("" on failure). */
	public static String submitPostData(String url, Map<String, String> params, String encode) {
		byte[] body = request(url, formOf(params, encode), encode);
		if (body == null) {
			return "";
		}
		try {
			return new String(body, encode);
		} catch (IOException e) {
			return new String(body);
		}
	}

	/** The whole stream as UTF-8 text ("" for a null stream). */
	public static String dealResponseResult(InputStream is) {
		try {
			return new String(getByteFromStream(is), "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	/** The whole stream as bytes (empty for a null stream); the stream is closed. */
	public static byte[] getByteFromStream(InputStream is) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (is == null) {
			return out.toByteArray();
		}
		byte[] buf = new byte[4096];
		try {
			int n;
			while ((n = is.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeStream(is);
		}
		return out.toByteArray();
	}

	public static void closeStream(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static String formOf(Map<String, String> params) {
		return formOf(params, "UTF-8");
	}

	private static String formOf(Map<String, String> params, String encode) {
		StringBuilder sb = new StringBuilder();
		if (params == null) {
			return "";
		}
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), encode)).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), encode));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/** One HTTP exchange: a POST when form is not null, else a GET. Null unless the status is 200. */
	private static byte[] request(String url, String form, String encode) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(CONNECT_TIMEOUT);
			con.setReadTimeout(READ_TIMEOUT);
			if (form != null) {
				byte[] data = form.getBytes(encode);
				con.setRequestMethod("POST");
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encode);
				con.setFixedLengthStreamingMode(data.length);
				OutputStream os = con.getOutputStream();
				os.write(data);
				os.close();
			}
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return getByteFromStream(con.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
