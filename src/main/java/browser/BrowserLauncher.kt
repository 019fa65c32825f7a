package browser

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a web page or link outside the app, in the browser the user has. */
object BrowserLauncher {
    fun open(context: Context, uri: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
