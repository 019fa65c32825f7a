/*
 * Hosts a Compose screen for one tracking history entry and wires its UI callbacks to a
 * DayTrackingViewModel built from the entry's history ID. onStart and onStop pair map-state
 * restoration with bottom-sheet open and close notifications to the view model. The view lifecycle
 * drives analytics reporting and the collection of dismiss events, which navigate back.
 */
package com.au.melvono.safetynavi.feature.ui.history.daytracking

import analytics.AnalyticsReporter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import app.res.StringIds
import app.ui.compose.AppTheme
import app.uicommon.ext.setup
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.feature.ui.mapstaterestore.MapStateRestoreViewModel
import com.au.melvono.safetynavi.uicommon.ext.observe
import io.repro.android.Repro
import javax.inject.Inject

class DayTrackingFragment : DayTrackingFragmentBase() {

    @Inject
    lateinit var factory: DayTrackingViewModel.AssistedFactory

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    private val historyViewModel by navArgs<DayTrackingFragmentArgs>()
    private val mapStateModel: MapStateRestoreViewModel by viewModels()

    /**
     * The view model is created lazily, on first access, through the assisted factory. The
     * injected factory and the navigation arguments held in historyViewModel must therefore be
     * available before onCreateView or onStart first touch it.
     */
    private val dayTrackingViewModel by viewModels<DayTrackingViewModel>(
        factoryProducer = { DayTrackingViewModel.provideFactory(factory, historyViewModel.historyId) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).setup {
            setContent {
                val viewModel = dayTrackingViewModel
                AppTheme {
                    // A slider change only selects a partner location. ensureLocationAddress runs
                    // only when the drag finishes, not for every intermediate value.
                    DayTrackingScreen(
                        viewModel = viewModel,
                        onClickBackButton = { findNavController().navigateUp() },
                        onChangeSwipeOffset = viewModel::onChangeSwipeOffset,
                        onChangeSliderValue = viewModel::onSelectPartnerLocation,
                        onValueChangeFinished = viewModel::ensureLocationAddress,
                        onChangeBottomSheetHeightPx = viewModel::onChangeBottomSheetHeightPx,
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The Repro event name is the resource prefix followed by the screen's trackingName. It is
        // sent on every resume, including each return from the background.
        Repro.track((StringSource.fromResource(StringIds.reproScreenPrefix)).getString(requireContext()) + AnalyticsScreen.TRACKING_HISTORY_DETAIL.trackingName)
    }

    override fun onStart() {
        super.onStart()
        // This call and onBottomSheetOpened are undone in reverse by onStop, so the two hooks stay
        // paired for each visible period.
        mapStateModel.restoreLastState()
        dayTrackingViewModel.onBottomSheetOpened()
    }

    override fun onStop() {
        super.onStop()
        mapStateModel.restoreInitialState()
        dayTrackingViewModel.onBottomSheetClosed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendScreenOnViewLifecycle(eventTracker, AnalyticsEvent.ScreenEvent(AnalyticsScreen.TRACKING_HISTORY_DETAIL))

        dayTrackingViewModel.run {
            // Passing viewLifecycleOwner ties the view model's work to the view, not to the
            // fragment instance.
            onViewCreated(viewLifecycleOwner)
            observe(dismissEventFlow, viewLifecycleOwner) {
                // Any event that is not ErrorDismissEventObject is ignored.
                when (it) {
                    // A dismiss event closes this screen.
                    is DayTrackingViewModel.ErrorDismissEvent.ErrorDismissEventObject -> findNavController().navigateUp()
                    else -> {}
                }
            }
        }
    }
}
