// Stand-in for the maker's library br.com.allavio.api (own code, written from the app's callers).
package br.com.allavio.api.utils.log;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the loggers the application registers.
 */
public final class MMLogger {

	private static final List<AppLogger> LOGGERS = new ArrayList<>();

	private MMLogger() {
	}

	public static void addLogger(AppLogger logger) {
		LOGGERS.add(logger);
	}
}
