/*
 * Hosts a Compose partner-name edit screen. The view model's UI state flows into the screen, and
 * the screen's name callback goes to the view model's onClickSaveButton. One-off view-model events
 * are handled separately on the view lifecycle. A save-success event pops back up the navigation
 * stack. A finish event reports the partner-name-saved label to both the injected reporter and
 * Repro.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partner.nameedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AnalyticsReporter
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsLabel as ReproEvent
import app.ui.compose.AppTheme
import app.uicommon.ext.setup
import com.au.melvono.safetynavi.feature.ui.ext.sendEventOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.ext.observe
import dagger.hilt.android.AndroidEntryPoint
import io.repro.android.Repro
import javax.inject.Inject
import ui.navigation.ScreenNavigator

/**
 * MyPage 側から遷移する「パートナー名編集」画面。
 */
@AndroidEntryPoint
class MyPagePartnerNameEditFragment :
    HiltMyPagePartnerNameEditFragmentBase(),
    ScreenNavigator {

    /**
     * Filled by Hilt injection; because it is lateinit, reading it before injection throws.
     */
    @Inject
    lateinit var eventTracker: AnalyticsReporter

    private val viewModel: MyPagePartnerNameEditViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).setup {
        setContent {
            AppTheme {
                // collectAsStateWithLifecycle collects only while the lifecycle is at least
                // STARTED, so state updates stop reaching the screen when it is in the background.
                val state by viewModel.uiState.collectAsStateWithLifecycle()
                MyPageNameEditScreen(
                    uiModel = state,
                    onBack = { findNavController().navigateUp() },
                    onNameChange = viewModel::onClickSaveButton
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner so event handling follows the view's lifetime rather than the
        // fragment's.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                MyPagePartnerNameEditViewModel.UiEvent.ShowSaveSuccess -> {
                    findNavController().navigateUp()
                }
                MyPagePartnerNameEditViewModel.UiEvent.Finish -> {
                    // The same label goes to two destinations: the reporter through the
                    // view-lifecycle helper, and Repro directly by its trackingName.
                    sendEventOnViewLifecycle(
                        eventTracker,
                        AnalyticsEvent.OtherEvent(ReproEvent.PARTNER_NAME_SAVED)
                    )
                    Repro.track(ReproEvent.PARTNER_NAME_SAVED.trackingName)
                }
            }
        }
    }
}
