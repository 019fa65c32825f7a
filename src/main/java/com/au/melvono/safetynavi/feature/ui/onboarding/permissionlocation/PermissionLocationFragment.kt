/*
 * Shows a Compose screen that explains location permissions and drives fine and background
 * location requests from events emitted by PermissionLocationViewModel. The screen's proceed
 * callback goes to that view model, and the fragment answers each event by checking current
 * grants, asking LocationSettingViewModel for location permission or asking PermissionViewModel
 * for background location. Both result streams flow back into PermissionLocationViewModel with the
 * milliseconds since the last request began. requestStartedAt is the shared state: each request
 * sets it before starting, and both result observers read it. Whenever both permissions are held,
 * on resume or on Granted, the fragment navigates on.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.permissionlocation

import analytics.AnalyticsReporter
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import bitmap.BitmapWarmer
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.feature.ui.onboarding.permissionlocation.PermissionLocationViewModel.Event
import com.au.melvono.safetynavi.uicommon.ext.observe
import com.au.melvono.safetynavi.uicommon.viewmodel.permission.LocationSettingViewModel
import app.uicommon.ext.setup
import dagger.hilt.android.AndroidEntryPoint
import io.repro.android.Repro
import javax.inject.Inject
import ui.navigation.ScreenNavigator
import app.permission.PermissionType
import app.permission.PermissionRequestMode
import app.permission.PermissionViewModel
import app.calltag.CallTag
import app.res.StringIds
import app.fragment.result.NavigationSource
import app.ui.compose.AppTheme
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import app.util.hasBackgroundLocationPermission
import app.util.hasFineLocationPermission

/**
 * 位置情報と常時利用許可の説明画面(Compose)。
 * LocationSettingViewModel (位置情報) と PermissionViewModel (常時利用許可)
 * の結果ストリームを PermissionLocationViewModel に集約する。
 */
@AndroidEntryPoint
internal class PermissionLocationFragment : Hilt_PermissionLocationFragment(), NavigationSource<PermissionLocationRoute.Companion>, ScreenNavigator {

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    override fun resolveValue(): PermissionLocationRoute.Companion = PermissionLocationRoute

    private val viewModel by viewModels<PermissionLocationViewModel>()
    /**
     * These two view models are activity-scoped, so they are shared with the host activity and
     * outlive this fragment's view.
     */
    private val locationSettingViewModel by activityViewModels<LocationSettingViewModel>()
    private val permissionViewModel by activityViewModels<PermissionViewModel>()

    /**
     * The same instance is passed to requestPermission and getRequestResultStream, tying
     * background requests to the stream observed below.
     */
    private val callTag = CallTag()
    
    private fun warmUpBitmaps() {
        val context = requireContext()
        BitmapWarmer.warmUp(context)
    }

    private fun requestBackgroundPermission() {
        // elapsedRealtime is monotonic, so wall-clock changes do not skew durations; a request at
        // 10,000 ms answered at 12,500 ms reports 2,500.
        requestStartedAt = SystemClock.elapsedRealtime()
        permissionViewModel.requestPermission(PermissionType.BACKGROUND_LOCATION, callTag)
    }

    private fun requestLocationPermission() {
        requestStartedAt = SystemClock.elapsedRealtime()
        locationSettingViewModel.requestPermission(PermissionRequestMode.PERMISSION)
    }

    private fun checkLocationPermissions() {
        val context = requireContext()
        // Navigation happens only when fine and background location are both granted; any missing
        // grant leaves the screen as is.
        if (!context.hasFineLocationPermission()) return
        if (!context.hasBackgroundLocationPermission()) return
        navigateToSettings()
    }

    private fun reportPermissionState() {
        val context = requireContext()
        val fine = context.hasFineLocationPermission()
        val background = context.hasBackgroundLocationPermission()
        viewModel.onPermissionChecked(fine, background)
    }

    /**
     * checkLocationPermissions is the only caller, so this runs only with both permissions held.
     */
    private fun navigateToSettings() {
        navigate { createIcon() }
    }

    private fun observeEvents() {
        viewModel.eventFlow.observe(viewLifecycleOwner) { event ->
            when (event) {
                Event.Proceed -> {
                    sendScreenOnViewLifecycle(eventTracker, AnalyticsEvent.ScreenEvent(AnalyticsScreen.LOCATION_PERMISSION))
                    // Hands the current fine and background flags back to the view model for it to
                    // act on.
                    reportPermissionState()
                }
                Event.LocationDisabled -> {
                    requestLocationPermission()
                }
                Event.OpenSettings -> {
                    requestBackgroundPermission()
                }

                Event.RetryPermission -> {
                    // Retry warms bitmaps first, then repeats the location request.
                    warmUpBitmaps()
                    requestLocationPermission()
                }
                Event.Granted -> {
                    checkLocationPermissions()
                }
            }
        }

        // If a result arrives before any request, requestStartedAt is still 0 and the elapsed
        // value equals time since boot.
        locationSettingViewModel.resultFlow.observe(viewLifecycleOwner) { status ->
            val elapsedMs = SystemClock.elapsedRealtime() - requestStartedAt
            viewModel.onPermissionStatus(status, elapsedMs)
        }
        permissionViewModel.getRequestResultStream(callTag).observe(viewLifecycleOwner) { result ->
            val elapsedMs = SystemClock.elapsedRealtime() - requestStartedAt
            viewModel.onPermissionResult(result, elapsedMs)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // ViewModel の生成を保証する
        viewModel
        // The screen gets the dialog model and onProceed, its only route into the event flow
        // above.
        return ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    PermissionLocationScreen(viewModel.getDialogModel(), viewModel::onProceed)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        Repro.track(StringSource.fromResource(StringIds.ScreenTracking).getString(requireContext()) + AnalyticsScreen.LOCATION_PERMISSION.label)
        // Rechecking on every resume catches grants made in system settings while the app was in
        // the background.
        checkLocationPermissions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, which exists only once the view is created, so they
        // must be registered here.
        observeEvents()
        activity?.onBackPressedDispatcher?.let { dispatcher ->
            dispatcher.addCallback(viewLifecycleOwner) {
                activity?.finish()
            }
        }
    }

    /**
     * Starts at 0 and is overwritten by each request method before its request begins.
     */
    private var requestStartedAt: Long = 0L
}
