/*
 * Reads string entries from the app's manifest metadata and builds a user-agent string from fixed
 * version constants and device build fields. It also picks a per-environment value out of a
 * settings map, falling back to "release", and reports whether the device lists an x86 ABI. All
 * members are static, and no state is kept apart from constants.
 */
package app.config2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Map;

public class AppInfo {
	private static final String	META_KEY_LOLAPP_ENV_TYPE		= "LOLa_aEnv";
	private static final String	META_KEY_LOLAPP_LINK_PREFIX	    = "LOLa_aLinkPrefix";
	private static final String	APPID_STRING_HEAD				= "LOLa-Example ( v";
	private static final String	APPID_STRING_TAIL				= " )";
	private static final String	APPID_STRING_VER				= "03.00.00";
	private static final String	APPID_STRING_OS                 = "a";

	public static String getLinkPrefix(Context context) {
		DebugLog.logEnter("");
		String resultStr = readMetaString(context, META_KEY_LOLAPP_LINK_PREFIX, "");
		DebugLog.logValue(resultStr);
		return resultStr;
	}

	/**
	 * Looks the key up in the package's metadata bundle and returns defaultValue when the key is
	 * absent. On NameNotFoundException it logs and returns null instead of defaultValue, so
	 * getLinkPrefix and getEnvironment can return null.
	 */
	private static String readMetaString(Context context, String key, String defaultValue) {
		try
		{
			ApplicationInfo info;
			if(Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
				info = context.getPackageManager().getApplicationInfo(
						context.getPackageName(),
						PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA));
			} else {
				info = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
			}
			return info.metaData.getString(key , defaultValue );
		}
		catch(PackageManager.NameNotFoundException e)
		{
			DebugLog.logError(e.getMessage());
			DebugLog.logException(e);
			return null;
		}
	}

	public static String getEnvironment(Context context) {
		DebugLog.logEnter("");
		String result;
		result = readMetaString(context, META_KEY_LOLAPP_ENV_TYPE, "");
		DebugLog.logValue(result);
		return result;
	}

	/**
	 * MODEL falls back to PRODUCT and then to a fixed name, and RELEASE falls back to "Android".
	 * For example, model "ModelX", release "14" and revision "r1" give "LOLa-Example (
	 * v03.00.00a-Android; ModelX; 14; r1 )".
	 */
	public static String buildUserAgent(String sdkRevision) {
		DebugLog.logEnter("");

		String model = Build.MODEL;
		if (!isNotEmpty(model)) {
			model = Build.PRODUCT;
			if (!isNotEmpty(model)) {
				model = "ISSeries";
			}
		}
		String osver = Build.VERSION.RELEASE;
		if (!isNotEmpty(osver)) {
			osver = "Android";
		}
		String userAgent = APPID_STRING_HEAD + APPID_STRING_VER + APPID_STRING_OS + "-Android; " + model + "; " + osver + "; " + sdkRevision + APPID_STRING_TAIL;
		DebugLog.logValue(userAgent);
		return userAgent;
	}

	public static Object getEnvValue(Map<String, Object> settingsValues, String defaultKey) {
		DebugLog.logEnter("");

		final String SERVER_ENV_RELEASE = "release";
		Object value = null;

		// Tries defaultKey first and then the "release" entry; when neither key maps to a value,
		// it logs and returns null.
		value = settingsValues.get(defaultKey);
		if(value == null) {
			value = settingsValues.get(SERVER_ENV_RELEASE);
		}
		if (value == null) {
			DebugLog.logError("map does't have key:SERVER_ENV_RELEASE");
		}

		DebugLog.logValue("");
		return value;
	}

	public static boolean isNotEmpty(String value) {
		return value != null && value.length() != 0;
	}

	public static boolean hasX86Abi() {
		DebugLog.logEnter("");
		// The prefix match covers both "x86" and "x86_64" entries.
		for (String abi : Build.SUPPORTED_ABIS) {
			if (abi.startsWith("x86")) {
				DebugLog.logValue(">= LOLLIPOP true");
				return true;
			}
		}
		DebugLog.logValue(">= LOLLIPOP false");
		return false;
	}
}
