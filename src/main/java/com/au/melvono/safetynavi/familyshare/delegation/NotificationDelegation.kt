/*
 * Handles notification permission requests for the NOTIFICATION feature of the activity-scoped
 * PermissionViewModel. An observer attached in init starts listening in onCreate. On API 33 and
 * above it asks for POST_NOTIFICATIONS through a single-permission launcher whose boolean result
 * goes to onNotificationResult. On older versions, where that runtime permission does not exist,
 * it emits Granted straight away, so observers always receive a result for each request.
 */
package com.au.melvono.safetynavi.familyshare.delegation

import android.Manifest
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.activity.registerActivityResult
import app.launcher.PermissionLauncherKey
import app.permission.PermissionType as PermissionFeature
import app.permission.PermissionResult
import app.permission.PermissionViewModel
import com.au.melvono.safetynavi.uicommon.ext.observe

class NotificationDelegation constructor(activity: AppCompatActivity) {

    private val viewModelLazy: Lazy<PermissionViewModel> = activity.viewModels()

    private val requireViewModel: PermissionViewModel
        get() = viewModelLazy.value

    /**
     * This launcher is registered while the delegation is constructed and hands the user's yes or
     * no to onNotificationResult.
     */
    private val notificationPermissionLauncher = activity.registerActivityResult(
        PermissionLauncherKey.NOTIFICATION,
        activity,
        ActivityResultContracts.RequestPermission()
    ) { isGranted -> onNotificationResult(isGranted) }

    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                requireViewModel.observeRequestPermissionFlow(PermissionFeature.NOTIFICATION).observe(activity) {
                    // TIRAMISU is API 33, the first release where posting notifications needs a
                    // runtime grant.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        requireViewModel.emitRequestResult(
                            PermissionFeature.NOTIFICATION,
                            PermissionResult.Granted()
                        )
                    }
                }
            }
        })
    }

    /**
     * 通知权限回调
     */
    private fun onNotificationResult(isGranted: Boolean) {
        // The result is emitted under the same NOTIFICATION key that the request flow was observed
        // on, so the view model can match each answer to its request.
        requireViewModel.emitRequestResult(
            PermissionFeature.NOTIFICATION,
            if (isGranted) PermissionResult.Granted() else PermissionResult.Denied()
        )
    }

}
