// Stand-in for the maker's library br.com.allavio.api (own code, written from the app's callers).
package br.com.allavio.api.json;

import org.json.JSONException;

/**
 * org.json.JSONObject whose nested objects and arrays are handed out as this package's types.
 */
public class JSONObject extends org.json.JSONObject {

	public JSONObject() {
	}

	public JSONObject(String json) throws JSONException {
		super(json);
	}

	@Override
	public JSONObject optJSONObject(String name) {
		org.json.JSONObject value = super.optJSONObject(name);
		try {
			return value == null ? null : new JSONObject(value.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public JSONArray optJSONArray(String name) {
		org.json.JSONArray value = super.optJSONArray(name);
		try {
			return value == null ? null : new JSONArray(value.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
