/*
 * Shows the partner focus screen as Compose content in a fragment and passes its UI callbacks to
 * PartnerFocusViewModel. Lifecycle callbacks drive the view model: onStart restores the last map
 * state and calls onClickMapDetail, onStop resets the map to its initial state and calls
 * onClickStopTracking, and onDestroyView calls onClickFitLocations. Analytics and Repro names
 * depend on the partner: BffPlatform.isSupported on the current uiState platform selects the
 * new-app screen name, otherwise the legacy one. Tracking events from eventsFlow are observed with
 * the view lifecycle owner and reported as analytics events and Repro events.
 */
package com.au.melvono.safetynavi.feature.ui.partnerfocus

import analytics.AnalyticsReporter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsLabel
import app.analytics2.AnalyticsScreen
import app.res.StringIds
import app.ui.compose.AppTheme
import app.uicommon.ext.setup
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.feature.ui.ext.sendEventOnViewLifecycle
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.feature.ui.ext.sendSecondEventOnViewLifecycle
import com.au.melvono.safetynavi.feature.ui.mapstaterestore.MapStateRestoreViewModel
import com.au.melvono.safetynavi.uicommon.ext.observe
import io.repro.android.Repro
import javax.inject.Inject

class PartnerFocusFragment : HiltPartnerFocusFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    // The viewModels delegate creates the fragment-scoped view model on first
                    // access, so the screen and every callback share the same instance.
                    val viewModel = partnerFocusViewModel
                    PartnerFocusScreen(
                        viewModel = viewModel,
                        onClickBackButton = { findNavController().navigateUp() },
                        onChangeBottomSheetOffsetY = viewModel::onChangeZoom,
                        onChangeSelectSliderInfo = viewModel::onSelectLocation,
                        onValueChangeFinished = viewModel::onRefreshAddress,
                        onClickReloadButton = {
                            viewModel.onClickReloadButton()
                            if (BffPlatform.isSupported(viewModel.uiState.partner.platform)) {
                                val label = AnalyticsLabel.PARTNER_FOCUS_RELOAD
                                Repro.track(label.value)
                                sendSecondEventOnViewLifecycle(eventTracker,
                                    AnalyticsEvent.TapEvent(
                                        AnalyticsScreen.PARTNER_FOCUS_NEW_APP,
                                        label,
                                    )
                                )
                            }
                        },
                        onChangeBottomSheetHeightPx = viewModel::onChangeBottomSheetHeightPx,
                    )
                }
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super, once the view is torn down; the fragment-scoped view model is still
        // reachable here.
        partnerFocusViewModel.onClickFitLocations()
    }

    override fun onResume() {
        super.onResume()
        if (BffPlatform.isSupported(partnerFocusViewModel.uiState.partner.platform)) {
            // The Repro screen name is a resource string prefix with the screen value appended,
            // and the prefix is resolved from the current context on each resume.
            Repro.track(StringSource.fromResource(StringIds.stringUpperE6).getString(requireContext()) + AnalyticsScreen.PARTNER_FOCUS_NEW_APP.value)
        } else {
            Repro.track(StringSource.fromResource(StringIds.stringUpperE6).getString(requireContext()) + AnalyticsScreen.PARTNER_FOCUS_LEGACY.value)
        }
        partnerFocusViewModel.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Restoring here and resetting in onStop brackets each visible period, so the map state is
        // swapped back whenever the fragment stops.
        mapStateRestoreViewModel.restoreLastState()
        partnerFocusViewModel.onClickMapDetail()
    }

    override fun onStop() {
        super.onStop()
        mapStateRestoreViewModel.restoreInitialState()
        partnerFocusViewModel.onClickStopTracking()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (BffPlatform.isSupported(partnerFocusViewModel.uiState.partner.platform)) {
            sendScreenOnViewLifecycle(eventTracker,
                AnalyticsEvent.ScreenEvent(AnalyticsScreen.PARTNER_FOCUS_NEW_APP)
            )
        } else {
            sendScreenOnViewLifecycle(eventTracker,
                AnalyticsEvent.ScreenEvent(AnalyticsScreen.PARTNER_FOCUS_LEGACY)
            )
        }
        // StartTracking is reported as START_FIND and StopTracking as START_WATCH; any other event
        // is ignored.
        observe(partnerFocusViewModel.eventsFlow, viewLifecycleOwner) { event ->
            if (event == PartnerFocusViewModel.TrackingEvent.StartTracking) {
                val label = AnalyticsLabel.START_FIND
                sendEventOnViewLifecycle(eventTracker, AnalyticsEvent.OtherEvent(label))
                Repro.track(label.value)
            } else if (event == PartnerFocusViewModel.TrackingEvent.StopTracking) {
                val label = AnalyticsLabel.START_WATCH
                sendEventOnViewLifecycle(eventTracker, AnalyticsEvent.OtherEvent(label))
                Repro.track(label.value)
            }
        }
        // Hands the view lifecycle owner to the view model only after the screen event is sent and
        // the event observer is registered.
        partnerFocusViewModel.onViewCreated(viewLifecycleOwner)
    }

    /**
     * Both view models are scoped to this fragment and created lazily, so the lifecycle callbacks
     * above reuse the instances the Compose screen holds.
     */
    private val mapStateRestoreViewModel by viewModels<MapStateRestoreViewModel>()
    private val partnerFocusViewModel by viewModels<PartnerFocusViewModel>()

    /**
     * As lateinit, this must be injected before onViewCreated or a reload tap reads it, or
     * UninitializedPropertyAccessException is thrown.
     */
    @Inject lateinit var eventTracker: AnalyticsReporter
}
