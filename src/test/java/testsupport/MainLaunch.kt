package testsupport

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.au.melvono.safetynavi.familyshare.MainActivity
import com.au.melvono.safetynavi.familyshare.StartActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The launcher's start screen at a stable launch (onboarding done), opened with [link] if given,
 * followed into the main screen it starts, as MainActivityTest does.
 */
fun launchMain(link: String? = null): MainActivity {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    app.getSharedPreferences("launch_check", Context.MODE_PRIVATE).edit().putBoolean("stable_launch", true).commit()
    val launch = Intent(app, StartActivity::class.java).apply { if (link != null) { action = Intent.ACTION_VIEW; data = Uri.parse(link) } }
    val start = Robolectric.buildActivity(StartActivity::class.java, launch).setup().get()
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
}

/** The uncaught exceptions of the main thread from now on (a coroutine's crash, which ends the app on a device). */
fun mainThreadCrashes(): List<Throwable> =
    mutableListOf<Throwable>().also { crashes -> Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e } }

/** Runs the main looper in real time until [done] holds or [millis] pass; tells whether it holds. */
fun idleUntil(millis: Long = 15_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + millis
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    return done()
}
