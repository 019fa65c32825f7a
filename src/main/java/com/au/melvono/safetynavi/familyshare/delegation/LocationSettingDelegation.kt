/*
 * Turns location request modes from the activity-scoped LocationSettingViewModel into permission
 * prompts and, when asked, a Google Play services location settings check. The init block attaches
 * an observer that starts reading the mode flow in onCreate. Each mode picks one of two permission
 * launchers for fine plus coarse location. In the combined mode, a full grant leads to
 * checkLocationSettings2, and a resolvable failure there opens a settings dialog through a third
 * launcher. Each step reports back by calling submitDecision on the view model, so callers learn
 * the outcome only through it.
 */
package com.au.melvono.safetynavi.familyshare.delegation

import android.Manifest
import android.content.IntentSender
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.activity.isResultOk
import app.activity.registerActivityResult
import app.launcher.PermissionLauncherKey
import app.permission.PermissionDecision
import app.permission.PermissionRequestMode
import com.au.melvono.safetynavi.uicommon.ext.observe
import com.au.melvono.safetynavi.uicommon.viewmodel.permission.LocationSettingViewModel
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class LocationSettingDelegation constructor(activity: AppCompatActivity) {

    /**
     * viewModels() returns a Lazy, so the view model is only resolved when a callback or the
     * onCreate observer first reads requireViewModel, not while the delegation is being
     * constructed.
     */
    private val viewModelLazy: Lazy<LocationSettingViewModel> = activity.viewModels()

    private val requireViewModel: LocationSettingViewModel
        get() = viewModelLazy.value

    /**
     * 权限请求并打开设置
     */
    private val locationPermissionAndSettingLauncher =
        activity.registerActivityResult(
            PermissionLauncherKey.LOCATION_PERMISSION_AND_SETTING,
            activity,
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            // 判断是否已获得权限
            if (permissions.isEmpty() || !permissions.values.all { it }) {
                // Fine and coarse location must both be granted. If the user grants only
                // approximate location, or the request is interrupted and returns no result, this
                // reports a permission denial and skips the settings check.
                requireViewModel.submitDecision(PermissionDecision.Denied(PermissionDecision.Denied.DeniedReason.PERMISSION))
                // This returns from the result lambda only, so no settings check is scheduled
                // after a denial.
                return@registerActivityResult
            }
            // 获取到地址权限，则打开定位设置页面
            activity.lifecycleScope.launch {
                // The check runs in the activity's lifecycleScope, so it is cancelled if the
                // activity is destroyed during this 50 ms pause.
                delay(50)
                checkLocationSettings2(activity)
            }
        }

    /**
     * 只权限请求
     */
    private val locationPermissionLauncher =
        activity.registerActivityResult(
            PermissionLauncherKey.LOCATION_PERMISSION,
            activity,
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            // 判断是否已获得权限
            if (permissions.isNotEmpty() && permissions.values.all { it }) {
                // The isNotEmpty guard is needed because all() returns true on an empty map. An
                // interrupted request with no results therefore counts as denied, not granted.
                requireViewModel.submitDecision(PermissionDecision.Granted)
            } else {
                requireViewModel.submitDecision(PermissionDecision.Denied(PermissionDecision.Denied.DeniedReason.PERMISSION))
            }
        }

    /**
     * 只打开设置
     */
    private val locationSettingLauncher = activity.registerActivityResult(
        PermissionLauncherKey.LOCATION_SETTING,
        activity,
        ActivityResultContracts.StartIntentSenderForResult()
    ) {
        // The result of the settings resolution dialog maps to a decision. An OK result is
        // Granted, and any other result is a Denied decision with the SETTING reason, as opposed
        // to the PERMISSION reason used for refused permissions.
        requireViewModel.submitDecision(if (it.isResultOk) PermissionDecision.Granted
        else PermissionDecision.Denied(PermissionDecision.Denied.DeniedReason.SETTING))
    }

    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                // Each mode emitted by the view model triggers one permission launch, and requests
                // are only picked up once the activity reaches onCreate.
                requireViewModel.requestModeFlow.observe(activity) { mode ->
                    requestPermissions(mode)
                }
            }
        })
    }

    /**
     * 检查定位相关设置
     */
    private fun checkLocationSettings2(activity: AppCompatActivity) {
        // The check asks for high-accuracy location with an interval of
        // TimeUnit.SECONDS.toMillis(1) = 1000 ms, and setAlwaysShow(true) asks Play services to
        // always show the enable-location dialog.
        val locationSettingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, TimeUnit.SECONDS.toMillis(1)).build())
            .setAlwaysShow(true)
            .build()

        // The check is asynchronous. Success submits Granted straight away, while any failure goes
        // to onSettingsFailure to decide between a resolution dialog and a SETTING denial.
        LocationServices.getSettingsClient(activity).checkLocationSettings(locationSettingsRequest)
            // 定位设置检查成功
            .addOnSuccessListener { locationSettingsResponse -> requireViewModel.submitDecision(PermissionDecision.Granted) }
            // 定位设置未开启处理
            .addOnFailureListener { exception -> onSettingsFailure(activity, exception) }
    }

    /**
     * 定位设置异常处理
     */
    private fun onSettingsFailure(activity: AppCompatActivity, exception: Exception) {
        // Only a ResolvableApiException carries a resolution the user can act on, so every other
        // exception is reported as a settings denial at once.
        if (exception !is ResolvableApiException) {
            // 无法识别的定位设置异常
            requireViewModel.submitDecision(PermissionDecision.Denied(PermissionDecision.Denied.DeniedReason.SETTING))
            return
        }
        // Launch the resolution so the user can turn on the location settings.
        try {
            // When the activity is already destroyed, no dialog is launched and no decision is
            // submitted for this request.
            if (!activity.isDestroyed) {
                val intentSender = exception.resolution.intentSender
                val intentSenderRequest = IntentSenderRequest.Builder(intentSender).build()
                locationSettingLauncher.launch(intentSenderRequest)
            }
        } catch (e: IntentSender.SendIntentException) {
            // 拉起设置页异常
            requireViewModel.submitDecision(PermissionDecision.Denied(PermissionDecision.Denied.DeniedReason.SETTING))
        }
    }

    /**
     * 请求权限
     */
    private fun requestPermissions(mode: PermissionRequestMode) {
        // Both permissions are requested together, and both launchers' callbacks require every
        // entry in the result map to be true.
        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // Only PERMISSION and PERMISSION_AND_SETTING launch anything, and any other mode is
        // ignored without submitting a decision.
        when (mode) {
            PermissionRequestMode.PERMISSION -> locationPermissionLauncher.launch(permissions)
            PermissionRequestMode.PERMISSION_AND_SETTING -> locationPermissionAndSettingLauncher.launch(
                permissions
            )
            else -> Unit
        }
    }


    companion object
}
