package app.uri2

import android.net.Uri
import request.ResolverContext

internal class StringUriMapper : UriMapper<String, Uri> {
    override fun map(source: String, context: ResolverContext): Uri {
        // Never returns null; any input, even an empty string, is parsed as is.
        return Uri.parse(source)
    }
}
