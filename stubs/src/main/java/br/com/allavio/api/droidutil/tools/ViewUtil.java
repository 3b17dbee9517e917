// Stand-in for the maker's library br.com.allavio.api (own code, written from the app's callers).
package br.com.allavio.api.droidutil.tools;

import android.widget.EditText;

public final class ViewUtil {

	private ViewUtil() {
	}

	public static String getText(EditText view) {
		return view.getText().toString();
	}

	/**
	 * An empty field gives 0.
	 */
	public static int getInt(EditText view) {
		String text = getText(view).trim();
		return text.isEmpty() ? 0 : Integer.parseInt(text);
	}
}
