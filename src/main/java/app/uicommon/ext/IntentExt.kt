package app.uicommon.ext

import android.content.Intent
import android.net.Uri
import app.uicommon.ext.UriUtils.parseUri

fun Intent.getDeepLinkUri(): Uri? {
    val uri = data
    // Intent data wins over the "url" extra when both are present.
    return if (uri != null) {
        uri
    } else {
        // no data on the intent: fall back to the "url" extra
        parseUri(getStringExtra("url"))
    }
}
