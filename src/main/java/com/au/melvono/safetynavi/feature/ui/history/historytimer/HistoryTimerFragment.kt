/*
 * Shows a Compose screen for one history entry, whose id comes from the navigation arguments and
 * is passed to an assisted-injected view model. Screen callbacks go straight into that view model.
 * Start and stop make opposite map-state and sheet calls. The screen is reported to two analytics
 * sinks, and the fragment navigates back when the view model emits an error event.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytimer

import analytics.AnalyticsReporter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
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

class HistoryTimerFragment : HiltHistoryTimerFragment() {
    private val detailViewModel: HistoryTimerFragmentArgs by navArgs()
    private val mapStateRestoreViewModel by viewModels<MapStateRestoreViewModel>()
    /**
     * Created lazily on first access, so the injected factory and the navigation arguments must
     * both be ready by then; onCreateView is the earliest access.
     */
    private val timerViewModel by viewModels<HistoryTimerViewModel> {
        HistoryTimerViewModel.provideFactory(
            factory,
            detailViewModel.historyId
        )
    }

    @Inject
    lateinit var factory: HistoryTimerViewModel.AssistedFactory

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // No XML layout is used; all UI is drawn by HistoryTimerScreen inside this view.
        return requireContext().let { context ->
            ComposeView(context).setup {
                setContent {
                    AppTheme {
                        HistoryTimerScreen(
                            viewModel = timerViewModel,
                            // Navigates up through the ComposeView's own NavController
                            onClickBackButton = { findNavController().navigateUp() },
                            onChangeSwipeOffset = timerViewModel::onChangeSwipeOffset,
                            onChangeSliderValue = timerViewModel::onSelectPartnerLocation,
                            onChangeBottomSheetHeightPx = timerViewModel::onChangeBottomSheetHeightPx
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The event name is the resource prefix followed by the screen name, and it is sent on
        // every resume, not only the first.
        Repro.track(StringSource.fromResource(StringIds.reproScreenPrefix).getString(requireContext()) + AnalyticsScreen.TIMER_HISTORY_DETAIL.screenName)
    }

    override fun onStart() {
        super.onStart()
        // While visible, the last map state is restored and the sheet is marked collapsed; onStop
        // reverses both, so these pairs must stay in step.
        mapStateRestoreViewModel.restoreLastState()
        timerViewModel.onSheetCollapsed()
    }

    override fun onStop() {
        super.onStop()
        mapStateRestoreViewModel.restoreInitialState()
        timerViewModel.onSheetExpanded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendScreenOnViewLifecycle(eventTracker, AnalyticsEvent.ScreenEvent(AnalyticsScreen.TIMER_HISTORY_DETAIL))

        viewLifecycleOwner.let { owner ->
            timerViewModel.onViewCreated(owner)
            // Observing with the view's lifecycle owner ties the subscription to the view rather
            // than the fragment. Only ShowErrorDialog is handled, and it navigates back without
            // showing a dialog here; other events are ignored.
            timerViewModel.uiEvent.observe(owner) { event ->
                if (event is HistoryTimerViewModel.UiEvent.ShowErrorDialog) {
                    findNavController().navigateUp()
                }
            }
        }
    }
}
