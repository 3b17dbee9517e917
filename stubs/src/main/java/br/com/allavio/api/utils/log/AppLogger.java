// Stand-in for the maker's library br.com.allavio.api (own code, written from the app's callers).
package br.com.allavio.api.utils.log;

import java.util.logging.Level;

public interface AppLogger {

	void log(Level level, Class<?> source, String message);
}
