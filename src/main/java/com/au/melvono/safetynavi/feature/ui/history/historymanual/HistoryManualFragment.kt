/*
 * Shows one history entry as a Compose screen inside a fragment, building its view model from the
 * history id in the navigation arguments. The manual function type from the same arguments picks
 * which screen name goes to analytics and to Repro; any other type sends nothing. onStart and
 * onStop form a pair: one restores the last map state and reports the sheet collapsed, the other
 * restores the initial map state and reports it expanded. A dismissed dialog event from the view
 * model navigates up.
 */
package com.au.melvono.safetynavi.feature.ui.history.historymanual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import analytics.AnalyticsReporter
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import app.res.StringIds
import app.ui.compose.AppTheme
import app.uicommon.ext.setup
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.location.ManualFunctionType
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.feature.ui.mapstaterestore.MapStateRestoreViewModel
import com.au.melvono.safetynavi.uicommon.ext.observe
import io.repro.android.Repro
import javax.inject.Inject

class HistoryManualFragment : HiltHistoryManualFragment() {

    @Inject
    lateinit var viewModelFactory: HistoryManualViewModel.ViewModelFactoryContract

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    private val navArgs by navArgs<HistoryManualFragmentArgs>()
    private val mapStateRestoreViewModel: MapStateRestoreViewModel by viewModels()
    /**
     * The factory reads navArgs.historyId, so the view model is built lazily on first access, when
     * the arguments are available.
     */
    private val historyManualViewModel by viewModels<HistoryManualViewModel> {
        HistoryManualViewModel.provideFactory(viewModelFactory, navArgs.historyId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return requireContext().run {
            // The screen's callbacks forward straight to view model methods; only the back button
            // is handled here, by navigating up.
            ComposeView(this).setup {
                setContent {
                    AppTheme {
                        HistoryManualScreen(
                            viewModel = historyManualViewModel,
                            manualFunctionType = navArgs.manualFunctionType,
                            onChangeBottomSheetOffsetY = historyManualViewModel::onChangeBottomSheetOffsetY,
                            onClickPartnerLogCard = historyManualViewModel::onLocationSelected,
                            onClickBackButton = { findNavController().navigateUp() },
                            onChangeBottomSheetHeightPx = historyManualViewModel::onChangeBottomSheetHeightPx,
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Repro event name is a common prefix followed by the screen name
        when (navArgs.manualFunctionType) {
            // For MANUAL the tracked name is the resource prefix followed by the
            // MANUAL_NOTIFICATION_HISTORY_DETAIL screen name; SECURITY_BUZZER uses its own screen
            // name in the same way.
            ManualFunctionType.MANUAL ->
                Repro.track(StringSource.fromResource(StringIds.reproEventPrefix).getString(requireContext()) + AnalyticsScreen.MANUAL_NOTIFICATION_HISTORY_DETAIL.screenName())
            ManualFunctionType.SECURITY_BUZZER ->
                Repro.track(StringSource.fromResource(StringIds.reproEventPrefix).getString(requireContext()) + AnalyticsScreen.SECURITY_BUZZER_HISTORY_DETAIL.screenName())
            else -> {}
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the back stack, so the map state and sheet
        // are reapplied each time the screen becomes visible.
        mapStateRestoreViewModel.restoreLastState()
        historyManualViewModel.onBottomSheetCollapsed()
    }

    override fun onStop() {
        super.onStop()
        // Mirrors onStart in reverse, so a screen shown next begins from the initial map state and
        // an expanded sheet.
        mapStateRestoreViewModel.restoreInitialState()
        historyManualViewModel.onBottomSheetExpanded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen event is bound to the view lifecycle, so a recreated view sends it again.
        when (navArgs.manualFunctionType) {
            ManualFunctionType.MANUAL ->
                sendScreenOnViewLifecycle(
                    eventTracker,
                    AnalyticsEvent.ScreenEvent(AnalyticsScreen.MANUAL_NOTIFICATION_HISTORY_DETAIL)
                )
            ManualFunctionType.SECURITY_BUZZER ->
                sendScreenOnViewLifecycle(
                    eventTracker,
                    AnalyticsEvent.ScreenEvent(AnalyticsScreen.SECURITY_BUZZER_HISTORY_DETAIL)
                )
            else -> {}
        }

        // The view model gets the view's lifecycle, which ends when the view is destroyed, before
        // the fragment itself.
        historyManualViewModel.onViewCreated(viewLifecycleOwner)

        historyManualViewModel.dialogEvents.observe(viewLifecycleOwner) { dialogEvent ->
            when (dialogEvent) {
                is HistoryManualViewModel.DialogEvent.Dismissed -> {
                    // Dismissing the dialog leaves this screen instead of staying on it.
                    findNavController().navigateUp()
                }
            }
        }
    }
}
