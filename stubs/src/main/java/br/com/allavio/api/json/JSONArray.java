// Stand-in for the maker's library br.com.allavio.api (own code, written from the app's callers).
package br.com.allavio.api.json;

import org.json.JSONException;

/**
 * org.json.JSONArray whose nested objects are handed out as this package's JSONObject.
 */
public class JSONArray extends org.json.JSONArray {

	public JSONArray() {
	}

	public JSONArray(String json) throws JSONException {
		super(json);
	}

	@Override
	public JSONObject getJSONObject(int index) throws JSONException {
		return new JSONObject(super.getJSONObject(index).toString());
	}
}
