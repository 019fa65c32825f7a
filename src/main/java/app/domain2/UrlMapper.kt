package app.domain2

import android.net.Uri
import format.FormatItem

/** The address of each of the app's web pages (the support menu's inquiry page, ...). */
interface UrlMapper {
    fun FormatItem.toUri(): Uri
}
