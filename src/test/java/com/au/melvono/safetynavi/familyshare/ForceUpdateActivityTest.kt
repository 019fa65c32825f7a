/*
 * Builds the activity through Robolectric with its own createIntent, then takes the most recent
 * dialog from ShadowDialog and sends it a full back press.
 */
package com.au.melvono.safetynavi.familyshare

import android.view.KeyEvent
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTestRunner

/**
 * The force-update screen shows its dialog, which no key dismisses; back only finishes the
 * screen.
 */
@RunWith(AppTestRunner::class)
class ForceUpdateActivityTest {

    @Test
    fun dialogStaysAndBackFinishes() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(ForceUpdateActivity::class.java, ForceUpdateActivity.createIntent(app)).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.app_force_update_dialog_message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // Both the down and the up event are sent, since a dialog handles back on the up of a
        // tracked press; a lone down would test nothing.
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(dialog.isShowing)
        assertTrue(activity.isFinishing)
    }
}
