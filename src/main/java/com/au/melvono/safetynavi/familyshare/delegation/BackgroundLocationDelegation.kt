/*
 * Connects permission requests made through PermissionViewModel to the system background-location
 * permission dialog for one activity. Building it registers the result launcher and adds a
 * lifecycle observer. When the activity is created, the observer starts watching the view model's
 * BACKGROUND_LOCATION request flow. Each emission either launches the system request or, below
 * Android 10, reports Granted at once. The launcher callback turns the boolean answer into Granted
 * or Denied and sends it back through the same view model, so whoever asked receives the result
 * from it.
 */
package com.au.melvono.safetynavi.familyshare.delegation

import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.activity.registerActivityResult
import app.manifest.ManifestPermission
import app.permission.PermissionType as Permission
import app.permission.PermissionResult
import app.permission.PermissionViewModel
import com.au.melvono.safetynavi.uicommon.ext.observe

class BackgroundLocationDelegation(activity: AppCompatActivity) {

    /**
     * The viewModels() delegate is lazy and scoped to the activity, so this class shares one
     * PermissionViewModel instance with other activity-scoped users.
     */
    private val viewModel: PermissionViewModel by activity.viewModels()

    private val permissionLauncher: ActivityResultLauncher<String> = activity.registerActivityResult(
        ManifestPermission.BACKGROUND_LOCATION,
        activity,
        ActivityResultContracts.RequestPermission(),
        ::updateBackgroundPermission
    )

    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)

                // Subscribing in onCreate rather than in init means the lazy view model is first
                // resolved only once the activity has been created.
                viewModel.observeRequestPermissionFlow(Permission.BACKGROUND_LOCATION).observe(activity) {
                    // Q is API 29, where ACCESS_BACKGROUND_LOCATION first exists as its own
                    // permission.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        permissionLauncher.launch("android.permission.ACCESS_BACKGROUND_LOCATION")
                    } else {
                        // No separate background location permission before Android 10
                        viewModel.emitRequestResult(
                            Permission.BACKGROUND_LOCATION, PermissionResult.Granted()
                        )
                    }
                }
            }
        })
    }

    /**
     * A true answer becomes Granted and a false one becomes Denied, both emitted for
     * BACKGROUND_LOCATION.
     */
    private fun updateBackgroundPermission(granted: Boolean) {
        viewModel.emitRequestResult(
            permissionType = Permission.BACKGROUND_LOCATION,
            result = if (granted) PermissionResult.Granted()
            else PermissionResult.Denied()
        )
    }
}
