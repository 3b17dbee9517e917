// Stand-in for the maker's library br.com.allavio.api (own code, written from the app's callers).
package br.com.allavio.api.droidutil.rest;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Blocking JSON request over HttpURLConnection (UTF-8). A non-2xx answer throws an IOException
 * "status reason: server message", the message being the body's "message" or else the body.
 */
public class WsExecutor<T> {

	private String baseUrl = "";
	private String resource = "";
	private final Map<String, String> headers = new LinkedHashMap<>();
	private String entity;
	private Object objectEntity;
	private WsEntityConverter<Object> converter;

	public WsExecutor(Context context) {
	}

	public WsExecutor<T> setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
		return this;
	}

	public WsExecutor<T> setResource(String resource) {
		this.resource = resource;
		return this;
	}

	public WsExecutor<T> addHeaderParam(String name, String value) {
		headers.put(name, value);
		return this;
	}

	public WsExecutor<T> setEntity(String entity) {
		this.entity = entity;
		return this;
	}

	public WsExecutor<T> setObjectEntity(Object objectEntity) {
		this.objectEntity = objectEntity;
		return this;
	}

	@SuppressWarnings("unchecked")
	public WsExecutor<T> setConverter(WsEntityConverter<?> converter) {
		this.converter = (WsEntityConverter<Object>) converter;
		return this;
	}

	@SuppressWarnings("unchecked")
	public T executeGet() throws IOException {
		return (T) converter.toObject(request("GET", null));
	}

	public String executeGetAsString() throws IOException {
		return request("GET", null);
	}

	public String executePostAsString() throws IOException {
		return request("POST", entity != null ? entity : converter.toEntity(objectEntity));
	}

	private String request(String method, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + resource).openConnection();
		try {
			connection.setRequestMethod(method);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			if (body != null) {
				connection.setDoOutput(true);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			int status = connection.getResponseCode();
			String text = read(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
			if (status / 100 != 2) {
				throw new IOException(status + " " + connection.getResponseMessage() + ": " + serverMessage(text));
			}
			return text;
		} finally {
			connection.disconnect();
		}
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) return "";
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream input = in) {
			byte[] buffer = new byte[8192];
			for (int n; (n = input.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
		}
		return bytes.toString("UTF-8");
	}

	private static String serverMessage(String text) {
		try {
			return new org.json.JSONObject(text).optString("message", text);
		} catch (org.json.JSONException e) {
			return text;
		}
	}
}
