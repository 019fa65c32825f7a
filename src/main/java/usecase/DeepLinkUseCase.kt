package usecase

import android.net.Uri
import format.FormatItem

/**
 * The web view's page addresses: the URI of a page type.
 */
interface DeepLinkUseCase {
    fun toUri(type: FormatItem): Uri
}
