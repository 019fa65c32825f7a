package util

import android.net.Uri

/**
 * Reads the parts of an image URI that decide which loader takes it (app.uri2.UriToFileMapper).
 */
object HeaderParser {
    /** A file URI into the app's assets ("file:///android_asset/..."), which the asset loader reads, not the file system. */
    fun isSpecialUri(uri: Uri): Boolean =
        uri.scheme == "file" && firstPathSegment(uri) == ASSET_FOLDER

    fun firstPathSegment(uri: Uri): String? = uri.pathSegments.firstOrNull()

    private const val ASSET_FOLDER = "android_asset"
}
