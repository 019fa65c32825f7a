/*
 * Hosts the history list as a Compose screen and turns each tapped summary into a detail route
 * chosen by its function type. Filter changes and reaching the end of the list are passed straight
 * to the view model, which supplies the displayed state. Screen tracking goes two ways: an
 * analytics screen event tied to the view lifecycle, and a Repro event sent on every resume.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.location.ManualFunctionType
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import dagger.hilt.android.AndroidEntryPoint
import app.bff.FunctionType
import io.repro.android.Repro
import javax.inject.Inject
import app.fragment.result.NavigationSource
import app.res.StringIds
import app.ui.compose.AppTheme
import analytics.AnalyticsReporter
import util.doNothing
import app.uicommon.ext.setup

/**
 * Hilt injects eventTracker when the fragment attaches, so it is set before onViewCreated reads
 * it.
 */
@AndroidEntryPoint
class HistoryTopFragment :
    HiltHistoryTopFragment(),
    NavigationSource<HistoryTopRoutes.Companion> {

    /**
     * Exposes the HistoryTopRoutes companion object as this fragment's NavigationSource value.
     */
    override fun resolveValue(): HistoryTopRoutes.Companion = HistoryTopRoutes

    /**
     * The viewModels() delegate scopes the view model to this fragment, so its state outlives view
     * recreation and configuration changes.
     */
    private val viewModel: HistoryTopViewModel by viewModels()

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).setup {
        setContent {
            AppTheme {
                // Filter changes go to setFilter, and the list's onRefresh callback is wired to
                // onReachLastHistory.
                HistoryTopScreen(
                    uiModel = viewModel.getState(),
                    onItemClick = { summary ->
                        when (summary.functionType) {
                            // A summary without a function type has no route, so nothing is
                            // navigated.
                            null -> {
                                doNothing()
                            }
                            FunctionType.SPOT -> {
                                navigate { historySpotRoute(summary.historyId) }
                            }
                            FunctionType.TIMER -> {
                                navigate { historyTimerRoute(summary.historyId) }
                            }
                            // Both manual and security-buzzer notifications open the same manual
                            // history route, told apart only by the ManualFunctionType argument.
                            FunctionType.MANUAL_NOTIFICATION -> {
                                navigate {
                                    historyManualRoute(
                                        summary.historyId,
                                        ManualFunctionType.MANUAL
                                    )
                                }
                            }
                            FunctionType.SECURITY_BUZZER_NOTIFICATION -> {
                                navigate {
                                    historyManualRoute(
                                        summary.historyId,
                                        ManualFunctionType.SECURITY_BUZZER
                                    )
                                }
                            }
                            FunctionType.AREA -> {
                                navigate { historyAreaRoute(summary.historyId) }
                            }
                            FunctionType.BATTERY_NOTIFICATION -> {
                                navigate { historyBatteryRoute(summary.historyId) }
                            }
                            FunctionType.WATCH -> {
                                navigate { historyWatchRoute(summary.historyId) }
                            }
                            FunctionType.FIND -> {
                                navigate { historyFindRoute(summary.historyId) }
                            }
                            // QUICK and TRACKING both open the day-tracking route with the same
                            // history id.
                            FunctionType.QUICK,
                            FunctionType.TRACKING -> {
                                navigate { dayTrackingRoute(summary.historyId) }
                            }
                        }
                    },
                    onFilterChange = viewModel::setFilter,
                    onRefresh = viewModel::onReachLastHistory
                )
            }
        }
    }

    /** アクティビティに戻った時に画面遷移のイベントを送信 */
    override fun onResume() {
        super.onResume()
        // The event name is a localized prefix string joined to the screen's tracking name, and it
        // is sent on every resume, including a return from a detail screen.
        Repro.track(StringSource.fromResource(StringIds.REPRO_SCREEN_PREFIX).getString(requireContext()) + AnalyticsScreen.HISTORY_TOP.trackingName())
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen event is tied to the view lifecycle rather than sent once, so a recreated
        // view reports again.
        sendScreenOnViewLifecycle(eventTracker, AnalyticsEvent.ScreenEvent(AnalyticsScreen.HISTORY_TOP))
        // This runs each time a view is created, including when the fragment comes back from the
        // back stack with a new view.
        viewModel.onViewCreated()
    }
}
