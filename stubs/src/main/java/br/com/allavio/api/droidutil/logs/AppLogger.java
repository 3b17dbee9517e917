// Stand-in for the maker's library br.com.allavio.api (own code, written from the app's callers).
package br.com.allavio.api.droidutil.logs;

import android.util.Log;

import java.util.logging.Level;

/**
 * Logger writing to android.util.Log, tagged with the source class name.
 */
public class AppLogger implements br.com.allavio.api.utils.log.AppLogger {

	private static final AppLogger INSTANCE = new AppLogger();

	public static AppLogger getInstance() {
		return INSTANCE;
	}

	public static void info(Class<?> source, String message) {
		INSTANCE.log(Level.INFO, source, message);
	}

	@Override
	public void log(Level level, Class<?> source, String message) {
		int v = level.intValue();
		int priority = v >= Level.SEVERE.intValue() ? Log.ERROR
				: v >= Level.WARNING.intValue() ? Log.WARN
				: v >= Level.INFO.intValue() ? Log.INFO : Log.DEBUG;
		Log.println(priority, source.getName(), message);
	}
}
