package helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.model.AppInfo

/**
 * Opens another app's page in the system settings, where the user can delete it.
 */
object AppIconHelper {
    fun saveIcon(context: Context, app: AppInfo) {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", app.packageName, null))
        )
    }
}
