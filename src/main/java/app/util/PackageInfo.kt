/*
 * Returns false when the package lookup throws NameNotFoundException or when packageManager is
 * null.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager
import app.model.AppInfo

fun Context.isInstalled(app: AppInfo) = try {
    packageManager?.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
} catch (e: PackageManager.NameNotFoundException) {
    null
} != null
