/*
 * Converts a string to a Uri, returning null for null or empty input instead of parsing it.
 */
package app.uicommon.ext;

import android.net.Uri;

public final class UriUtils {
    public static final Uri parseUri(String str) {
        Uri uri = null;
        if (str == null || str.length() == 0) {
            str = null;
        }
        if (str != null) {
            uri = Uri.parse(str);
        }
        return uri;
    }
}
