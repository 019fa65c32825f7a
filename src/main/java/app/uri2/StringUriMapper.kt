/*
 * Parses any string into a Uri, never returning null.
 */
package app.uri2

import android.net.Uri
import coil.map.Mapper
import coil.request.Options

internal class StringUriMapper : Mapper<String, Uri> {
    override fun map(source: String, context: Options): Uri {
        return Uri.parse(source)
    }
}
