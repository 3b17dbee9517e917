// Stand-in for the maker's library br.com.allavio.api (own code, written from the app's callers).
package br.com.allavio.api.droidutil.dialog;

public enum DialogResult {
	YES, NO
}
