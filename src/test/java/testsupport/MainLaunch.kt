package testsupport

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.login.LoginLocalSource
import com.au.melvono.safetynavi.familyshare.MainActivity
import com.au.melvono.safetynavi.familyshare.StartActivity
import kotlinx.coroutines.runBlocking
import lola.LolaClient
import model.relation.Relation
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A parent's (or [role]'s) stable launch (onboarding done, the role stored) from the launcher, or with [link]:
 * the start signs [account] in again through the sign-in SDK and opens the main screen, which is
 * followed, as MainActivityTest does.
 */
fun launchMain(link: String? = null, account: String = "alice", role: Relation = Relation.PARENT): MainActivity {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    runBlocking { LoginLocalSource(app).updateRoleMode(role) }
    app.getSharedPreferences("launch_check", Context.MODE_PRIVATE).edit().putBoolean("stable_launch", true).commit()
    val launch = link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) } ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
    LolaClient.signInAccount = account
    try {
        val start = Robolectric.buildActivity(StartActivity::class.java, launch).setup().get()
        // The main screen's intent, past any other the app started before (a permission request).
        var next: Intent? = null
        idleUntil(10_000) {
            while (next == null) next = (shadowOf(start).nextStartedActivity ?: break).takeIf { it.component?.className == MainActivity::class.java.name }
            next != null
        }
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    } finally {
        LolaClient.signInAccount = "tester"
    }
}

/** Runs [block], then fails with the main thread's uncaught exceptions meanwhile (a coroutine's crash, which ends the app on a device). */
fun <T> failingOnCrashes(block: () -> T): T {
    val thread = Thread.currentThread()
    val before = thread.uncaughtExceptionHandler
    val crashes = mutableListOf<Throwable>()
    thread.setUncaughtExceptionHandler { _, e -> crashes += e }
    val result = try { block() } finally { thread.uncaughtExceptionHandler = before }
    assertEquals(emptyList<Throwable>(), crashes)
    return result
}

/** Runs the main looper in real time until [done] holds or [millis] pass; tells whether it holds. */
fun idleUntil(millis: Long = 15_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + millis
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    return done()
}
