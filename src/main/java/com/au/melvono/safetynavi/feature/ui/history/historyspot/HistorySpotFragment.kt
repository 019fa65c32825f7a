/*
 * Hosts a Compose screen for one spot history entry, chosen by the historyId navigation argument,
 * and routes the screen's callbacks into HistorySpotViewModel. That view model is built lazily
 * through the injected assisted factory, so injection and the arguments must both be in place
 * before its first use. Start and stop push paired calls to the map-state and spot view models.
 * Analytics are sent when the view is created and again on each resume. The back button and the
 * Close effect both leave by popping the back stack.
 */
package com.au.melvono.safetynavi.feature.ui.history.historyspot

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.feature.ui.mapstaterestore.MapStateRestoreViewModel
import com.au.melvono.safetynavi.uicommon.ext.observe
import app.uicommon.ext.setup
import io.repro.android.Repro
import javax.inject.Inject
import app.res.StringIds
import app.ui.compose.AppTheme
import analytics.AnalyticsReporter

class HistorySpotFragment : HiltHistorySpotFragment() {
    @Inject
    lateinit var viewModelFactory: HistorySpotViewModel.AssistedFactory

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    private val args: HistorySpotFragmentArgs by navArgs()
    /**
     * viewModels() with no owner scopes this instance to this fragment.
     */
    private val mapStateViewModel: MapStateRestoreViewModel by viewModels()
    /**
     * The lazy delegate runs its factory only on first access, which happens after injection, and
     * it passes args.historyId into the assisted factory.
     */
    private val historySpotViewModel: HistorySpotViewModel by viewModels {
        HistorySpotViewModel.provideFactory(
            viewModelFactory,
            args.historyId,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).setup {
        setContent {
            AppTheme {
                HistorySpotScreen(
                    viewModel = historySpotViewModel,
                    onChangeBottomSheetOffsetY = historySpotViewModel::onChangeBottomSheetOffsetY,
                    onClickPartnerLogCard = historySpotViewModel::onCoordinateSelected,
                    onClickBackButton = { findNavController().popBackStack() },
                    onChangeBottomSheetHeightPx = historySpotViewModel::onChangeBottomSheetHeightPx
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The tracked name joins a prefix string resource with the screen title, and it fires on
        // every resume, including a return from a screen above.
        Repro.track(
            StringSource.fromResource(StringIds.reproScreenPrefix).getString(requireContext()) +
                    AnalyticsScreen.SPOT_HISTORY_DETAIL.title()
        )
    }

    override fun onStart() {
        super.onStart()
        // onStart and onStop run each time the fragment becomes visible or hidden, so these call
        // pairs alternate.
        mapStateViewModel.restoreLastState()
        historySpotViewModel.onDetailSheetHidden()
    }

    override fun onStop() {
        super.onStop()
        mapStateViewModel.restoreInitialState()
        historySpotViewModel.onDetailSheetShown()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        sendScreenOnViewLifecycle(
            eventTracker,
            AnalyticsEvent.ScreenEvent(AnalyticsScreen.SPOT_HISTORY_DETAIL),
        )
        // The view lifecycle owner is passed because it ends when the view is destroyed, which can
        // happen before the fragment itself is destroyed.
        historySpotViewModel.onViewCreated(viewLifecycleOwner)
        observe(historySpotViewModel.effects, viewLifecycleOwner) { event ->
            when (event) {
                is HistorySpotViewModel.ViewEffect.Close -> {
                    findNavController().popBackStack()
                }
            }
        }
    }
}
