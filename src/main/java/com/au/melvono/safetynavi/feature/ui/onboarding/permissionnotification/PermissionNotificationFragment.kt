/*
 * Runs the onboarding step that asks for notification permission. It draws a Compose screen from
 * the view model's dialog state and reacts to that view model's events: it requests the runtime
 * permission, opens the app's notification settings, or checks the permission again. Request
 * results come back through the activity-scoped PermissionViewModel stream tied to
 * permissionCallback, together with the time elapsed since startTime. The fragment moves to the
 * next screen whenever the permission is found granted, on each resume or on Proceed, while Back
 * finishes the activity.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.permissionnotification

import analytics.AnalyticsReporter
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.ext.observe
import app.uicommon.ext.setup
import io.repro.android.Repro
import javax.inject.Inject
import app.fragment.result.NavigationSource
import app.permission.PermissionType
import app.permission.PermissionViewModel
import app.calltag.CallTag
import app.res.StringIds
import ui.navigation.ScreenNavigator
import app.ui.compose.AppTheme
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import app.util.hasNotificationPermission

class PermissionNotificationFragment : PermissionNotificationBaseFragment(),
    NavigationSource<PermissionNotificationInfo.Companion>,
    ScreenNavigator {
    override fun resolveValue(): PermissionNotificationInfo.Companion =
        PermissionNotificationInfo

    private val viewModel by viewModels<PermissionNotificationViewModel>()
    private val notificationViewModel by activityViewModels<PermissionViewModel>()
    /**
     * Set in requestNotificationPermission; the result observer subtracts it from elapsedRealtime
     * to get the request's duration in milliseconds.
     */
    private var startTime: Long = 0L
    @Inject lateinit var eventTracker: AnalyticsReporter

    /**
     * The same instance goes to both requestPermission and getRequestResultStream, so both calls
     * must keep using this one object.
     */
    private val permissionCallback = CallTag()

    override fun onResume() {
        super.onResume()
        Repro.track(
            StringSource.fromResource(StringIds.reproScreenPrefix).getString(requireContext()) +
                AnalyticsScreen.NOTIFICATION_PERMISSION.toAnalyticsName()
        )
        // Rechecking on every resume lets a user who turns notifications on in system settings and
        // returns here move on without another tap.
        checkPermissionAndNavigate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Touches the lazy view model so it is created here.
        viewModel
        return ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    PermissionNotificationScreen(
                        viewModel.dialog,
                        viewModel::onSkipClick,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents()
        // Back finishes the whole activity rather than popping this screen; binding to
        // viewLifecycleOwner removes the callback when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            activity?.finish()
        }
    }

    private fun navigateNext() {
        navigate { createPermissionSpec() }
    }

    private fun observeEvents() {
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                PermissionNotificationViewModel.Event.Skip -> {
                    sendScreenOnViewLifecycle(eventTracker, AnalyticsEvent.ScreenEvent(AnalyticsScreen.NOTIFICATION_PERMISSION))
                    requestNotificationPermission()
                }
                PermissionNotificationViewModel.Event.Confirm -> {
                    openNotificationSettings()
                }
                PermissionNotificationViewModel.Event.Proceed -> {
                    checkPermissionAndNavigate()
                }
            }
        }

        notificationViewModel.getRequestResultStream(permissionCallback).observe(viewLifecycleOwner) { result ->
            val elapsed = SystemClock.elapsedRealtime() - startTime
            viewModel.onPermissionResult(result, elapsed)
        }
    }

    private fun requestNotificationPermission() {
        startTime = SystemClock.elapsedRealtime()
        notificationViewModel.requestPermission(PermissionType.NOTIFICATION, permissionCallback)
    }

    private fun openNotificationSettings() {
        // NEW_TASK lets the settings screen open as its own task, and EXTRA_APP_PACKAGE picks this
        // app's notification page.
        val intent = Intent().apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        }
        startActivity(intent)
    }

    private fun checkPermissionAndNavigate() {
        // When the permission is still missing nothing happens, so the screen stays until a later
        // resume or Proceed event.
        if (requireContext().hasNotificationPermission()) {
            navigateNext()
        }
    }
}
