/*
 * Blocks use of the app with a force-update dialog that cannot be cancelled, shown each time the
 * screen starts. The whole process ends once the screen stops.
 */
package com.au.melvono.safetynavi.familyshare

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog

class ForceUpdateActivity : HiltForceUpdateActivity(R.layout.app_activity_forceupdate) {
    override fun onStart() {
        super.onStart()
        AlertDialog.Builder(this)
            .setTitle(R.string.app_force_update_dialog_title)
            .setMessage(R.string.app_force_update_dialog_message)
            .setCancelable(false)
            .setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish()
                }
                true
            }
            .create()
            .show()
    }

    override fun onStop() {
        super.onStop()
        // Exiting the process here means any way of leaving this screen, back included, ends the
        // app instead of returning to earlier screens.
        Runtime.getRuntime().exit(0)
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ForceUpdateActivity::class.java).apply {
                // NEW_TASK allows the intent to be started from a non-Activity context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }
}
