package startup

import android.content.Context

/**
 * Start-up of a screen: binds androidx.startup's AppInitializer to the application, whose
 * components (discovered from the manifest at process start) then run at most once.
 */
object AppInitializer {
    fun init(context: Context) {
        androidx.startup.AppInitializer.getInstance(context)
    }
}
