/*
 * Resolves each page type's URI through the UriResolver and adds nothing of its own.
 */
package usecase

import android.net.Uri
import app.request.UriResolver
import format.FormatItem
import javax.inject.Inject

class DeepLinkUseCaseImpl @Inject constructor(
    private val uriResolver: UriResolver,
) : DeepLinkUseCase {

    override fun toUri(type: FormatItem): Uri = uriResolver.resolveUri(type)
}
