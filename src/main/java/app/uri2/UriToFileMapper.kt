/*
 * Maps a Uri to a File for Coil. It accepts only absolute paths that have either no scheme or the
 * file scheme; it returns null for anything else.
 */
package app.uri2

import android.net.Uri
import java.io.File
import coil.map.Mapper
import coil.request.Options
import util.HeaderParser

internal class UriToFileMapper : Mapper<Uri, File> {
    override fun map(uri: Uri, context: Options): File? {
        if (!uri.isFileUri()) {
            return null
        }
        if (uri.scheme == "file") {
            // With the file scheme, only the path part becomes the File.
            return uri.path?.let(::File)
        }
        // With no scheme, the whole string is already an absolute path.
        return File(uri.toString())
    }

    private fun Uri.isFileUri(): Boolean {
        if (HeaderParser.isSpecialUri(this)) {
            return false
        }
        // A null scheme is allowed through so that bare paths like /data/x qualify.
        if ((scheme != null) && (scheme != "file")) {
            return false
        }
        val path = path ?: ""
        if (!path.startsWith('/')) {
            return false
        }
        // At least one path segment must be found, so a lone slash is rejected.
        return HeaderParser.firstPathSegment(this) != null
    }
}
