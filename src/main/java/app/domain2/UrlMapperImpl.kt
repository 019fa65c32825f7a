/*
 * Maps a FormatItem to a Uri as an extension member by delegating straight to the injected
 * UriResolver.
 */
package app.domain2

import android.net.Uri
import format.FormatItem
import app.request.UriResolver
import javax.inject.Inject

class UrlMapperImpl @Inject constructor(
    private val urlRepository: UriResolver,
) : UrlMapper {

    override fun FormatItem.toUri(): Uri {
        return urlRepository.resolveUri(this)
    }


}
