package browser

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a web page in the device's browser.
 */
object BrowserOpener {
    fun openUri(context: Context, uri: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
