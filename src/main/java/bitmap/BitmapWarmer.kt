package bitmap

import android.content.Context
import android.graphics.BitmapFactory

/**
 * Decodes the app's icon once, so the first screen that draws it after a permission retry finds
 * the decoder and the resource already loaded.
 */
object BitmapWarmer {
    fun warmUp(context: Context) {
        BitmapFactory.decodeResource(context.resources, context.applicationInfo.icon)
    }
}
