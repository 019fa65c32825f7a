package testsupport

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, in real time, until a node with [text] shows (work on the app's own threads takes real time). */
fun ComposeTestRule.awaitText(text: String, millis: Long = 15_000) {
    val end = System.currentTimeMillis() + millis
    fun shown() = onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    while (!shown() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue("no \"$text\" on the screen", shown())
}
