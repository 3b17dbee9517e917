// Stand-in for the maker's library br.com.allavio.api (own code, written from the app's callers).
package br.com.allavio.api.droidutil.tools;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * An android ProgressDialog with a title and message, built when first opened.
 */
public class ProgressBarManager {

	private final Activity activity;
	private String title;
	private String message;
	private ProgressDialog dialog;

	public ProgressBarManager(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		if (dialog != null) dialog.setTitle(title);
	}

	public void addMessage(String message) {
		this.message = message;
		if (dialog != null) dialog.setMessage(message);
	}

	public void openProgressDialog() {
		dialog = new ProgressDialog(activity);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.show();
	}

	public void closeProgressDialog() {
		if (dialog != null) dialog.dismiss();
	}
}
