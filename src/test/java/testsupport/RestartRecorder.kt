package testsupport

import androidx.activity.ComponentActivity
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The app's restart helper, recorded: the real one ends the process, here the test's. A test takes
 * it with `@Config(instrumentedPackages = ["app.activity."], shadows = [RestartRecorder::class])`.
 */
@Implements(className = "app.activity.ActivityUtilsKtKt")
class RestartRecorder {
    companion object {
        @Volatile
        var restarts = 0

        @JvmStatic
        @Implementation
        fun restartApp(activity: ComponentActivity) {
            restarts++
        }
    }
}
