/*
 * Shows a maintenance screen for the MaintenanceError carried in its launching intent, and ends
 * the process when the activity stops. createIntent stores the error under the same key that
 * onCreate reads. It also adds NEW_TASK so the activity can be started from a non-activity
 * context.
 */
package com.au.melvono.safetynavi.familyshare

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.content.IntentCompat
import com.au.melvono.safetynavi.domainmodel.net.MaintenanceError
import app.ui.compose.AppTheme

class MaintenanceActivity : HiltMaintenanceActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing or is not a MaintenanceError, no content is set and the activity
        // stays blank.
        IntentCompat.getParcelableExtra(intent, MAINTENANCE, MaintenanceError::class.java)?.let {
                setContent {
                    AppTheme {
                        MaintenanceScreen(error = it)
                    }
                }
        }
    }

    companion object {
        private const val MAINTENANCE: String = "MAINTENANCE"

        fun createIntent(context: Context, maintenanceError: MaintenanceError): Intent {
            val i = Intent(context, MaintenanceActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            i.putExtra(MAINTENANCE, maintenanceError)
            return i
        }
    }

    /**
     * onStop also runs when the user switches to another app, so any move away from this screen
     * ends the app.
     */
    override fun onStop() {
        super.onStop()
        // Ends the whole process once the screen is no longer visible
        Runtime.getRuntime().exit(0)
    }
}
