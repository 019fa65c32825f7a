/*
 * Every logging method has an empty body and isTraceEnabled always returns true, so calls made
 * through this class produce no output.
 */
package app.config2;

public class DebugLog {

	static public void logError(String msg) {
	}

	static public void logWarning(String msg) {
	}

	static public void logInfo(String msg) {
	}

	static public void logDebug(String msg) {
	}

	static public void logValue(String msg) {
	}

	static public void logException(Throwable e) {
	}

	static public void logEnter(String msg) {
	}

	static public boolean isTraceEnabled(String msg) {
		return true;
	}
}
