/*
 * Shows one stored area history entry as a Compose screen, backed by a HistoryAreaViewModel built
 * from the historyId navigation argument. The screen's callbacks go straight to that view model,
 * and its navigation events come back here to pop the back stack. onStart and onStop form a pair:
 * the first restores the last map state and marks the map area tapped, the second resets the map
 * and releases it.
 */
package com.au.melvono.safetynavi.feature.ui.history.historyarea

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
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.feature.ui.mapstaterestore.MapStateRestoreViewModel
import app.res.StringIds
import app.ui.compose.AppTheme
import com.au.melvono.safetynavi.uicommon.ext.observe
import app.uicommon.ext.setup
import dagger.hilt.android.AndroidEntryPoint
import io.repro.android.Repro
import javax.inject.Inject

@AndroidEntryPoint
class HistoryAreaFragment : HistoryAreaFragmentBase() {
    @Inject lateinit var viewModelFactory: HistoryAreaViewModel.Factory
    @Inject lateinit var eventTracker: AnalyticsReporter

    private val mapStateRestoreViewModel by viewModels<MapStateRestoreViewModel>()
    /**
     * The factory lambda runs only on first access to the view model, after the fragment has its
     * arguments, so reading navArgsLazy here is fine even though it is declared below.
     */
    private val historyAreaViewModel by viewModels<HistoryAreaViewModel> {
        HistoryAreaViewModel.provideFactory(
            viewModelFactory,
            navArgsLazy.historyId,
        )
    }
    private val navArgsLazy by navArgs<HistoryAreaFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = requireContext().let { ComposeView(it) }.setup {
        setContent {
            AppTheme {
                HistoryAreaScreen(
                    viewModel = historyAreaViewModel,
                    onChangeBottomSheetOffsetY = historyAreaViewModel::onChangeBottomSheetOffsetY,
                    onClickPartnerLogCard = historyAreaViewModel::onLocationSelected,
                    onClickBackButton = { findNavController().navigateUp() },
                    onChangeBottomSheetHeightPx = historyAreaViewModel::onChangeBottomSheetHeightPx,
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The Repro event name is the prefix resource joined to the screen's tracking name, and it
        // is sent on every resume.
        Repro.track(StringSource.fromResource(StringIds.reproEventPrefix).getString(requireContext()) + AnalyticsScreen.AREA_HISTORY_DETAIL.trackingName())
    }

    override fun onStart() {
        super.onStart()

        mapStateRestoreViewModel.restoreLastState()
        historyAreaViewModel.onMapAreaTapped()
    }

    override fun onStop() {
        super.onStop()

        // This undoes onStart, so the map goes back to its initial state whenever the screen is no
        // longer visible.
        mapStateRestoreViewModel.restoreInitialState()
        historyAreaViewModel.onMapAreaReleased()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sendScreenOnViewLifecycle(eventTracker, AnalyticsEvent.ScreenEvent(
            screen = AnalyticsScreen.AREA_HISTORY_DETAIL,
        ))
        // Passing viewLifecycleOwner ties the view model's observation to the view, so it stops
        // when the view is destroyed rather than the fragment.
        historyAreaViewModel.onViewCreated(viewLifecycleOwner)
        historyAreaViewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is HistoryAreaViewModel.NavigateToBackEvent.NavigateToBack -> findNavController().navigateUp()
            }
        }
    }
}
