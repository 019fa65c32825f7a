/*
 * Shows the detail screen for one battery history entry as Compose content bound to
 * BatteryHistoryViewModel, which is keyed by the historyId navigation argument. Bottom-sheet
 * offset, height and coordinate callbacks go straight to the view model. The fragment reports the
 * screen to analytics and Repro, and navigates up on a back click or a NavigateBackObject error
 * event. onStart and onStop bracket each visible period with paired map-state and sheet-state
 * calls.
 */
package com.au.melvono.safetynavi.feature.ui.history.historybattery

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
import analytics.AnalyticsReporter
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.feature.ui.mapstaterestore.MapStateRestoreViewModel
import com.au.melvono.safetynavi.uicommon.ext.observe
import io.repro.android.Repro
import javax.inject.Inject

class HistoryBatteryFragment : HistoryBatteryFragmentBase() {
    @Inject
    lateinit var viewModelFactory: BatteryHistoryViewModel.ViewModelFactory

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    private val mapStateViewModel by viewModels<MapStateRestoreViewModel>()
    /**
     * The factory lambda runs only on first access, so viewModelFactory must be injected and args
     * readable by then; args is declared below but is lazy too, so the declaration order does no
     * harm.
     */
    private val viewModel by viewModels<BatteryHistoryViewModel> {
        BatteryHistoryViewModel.provideFactory(viewModelFactory, args.historyId)
    }
    private val args by navArgs<HistoryBatteryFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = requireContext().let { ctx ->
        ComposeView(ctx).setup {
            setContent {
                AppTheme {
                    // Except onClickBackButton, these are passed by position and must follow
                    // HistoryBatteryScreen's parameter order.
                    HistoryBatteryScreen(
                        viewModel,
                        viewModel::onChangeBottomSheetOffsetY,
                        viewModel::onCoordinateChanged,
                        onClickBackButton = { findNavController().navigateUp() },
                        viewModel::onChangeBottomSheetHeightPx,
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The Repro event name is the resource prefix joined directly to the screen label, with no
        // separator, and it is tracked again on every resume.
        val actionText = StringSource.fromResource(StringIds.reproTrackPrefix).getString(requireContext())
        val screenText = AnalyticsScreen.BATTERY_NOTIFICATION_HISTORY_DETAIL.label()
        Repro.track("$actionText$screenText")
    }

    override fun onStart() {
        super.onStart()
        // onStop undoes both calls: the map returns to its initial state and the sheet is marked
        // expanded.
        mapStateViewModel.restoreLastState()
        viewModel.onSheetCollapsed()
    }

    override fun onStop() {
        super.onStop()
        mapStateViewModel.restoreInitialState()
        viewModel.onSheetExpanded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendScreenOnViewLifecycle(
            eventTracker,
            AnalyticsEvent.ScreenEvent(AnalyticsScreen.BATTERY_NOTIFICATION_HISTORY_DETAIL)
        )

        // Both observations are tied to viewLifecycleOwner, so they end when the view is
        // destroyed.
        viewModel.observeEvents(viewLifecycleOwner)
        viewModel.errorEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is BatteryHistoryViewModel.ErrorEvent.NavigateBackObject -> findNavController().navigateUp()
            }
        }
    }
}
