/*
 * Hosts the find-notification history detail screen as a Compose view whose state and callbacks
 * come from a view model built for the navigation argument historyId. The lifecycle hooks pair a
 * map-state view model with the history view model: onStart restores the last map state and calls
 * onBottomSheetHidden, while onStop restores the initial map state and calls onBottomSheetShown.
 * onViewCreated reports the screen view and hands the view lifecycle to the view model. It also
 * pops the back stack when the view model's error events ask to navigate back.
 */
package com.au.melvono.safetynavi.feature.ui.history.historyfind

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
import app.ui.compose.AppTheme
import app.uicommon.ext.setup
import app.res.StringIds
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.feature.ui.mapstaterestore.MapStateRestoreViewModel
import analytics.AnalyticsReporter
import com.au.melvono.safetynavi.uicommon.ext.observe
import io.repro.android.Repro
import javax.inject.Inject

class HistoryFindFragment : HistoryFindFragmentBase() {

    @Inject
    lateinit var viewModelFactory: HistoryFindViewModel.Factory

    private val args: HistoryFindFragmentArgs by navArgs()

    private val mapStateRestoreViewModel: MapStateRestoreViewModel by viewModels()

    /**
     * The factory lambda runs only when the view model is first created, so args and the injected
     * viewModelFactory must be ready by the first access.
     */
    private val historyFindViewModel: HistoryFindViewModel by viewModels {
        HistoryFindViewModel.provideFactory(viewModelFactory, args.historyId)
    }

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    HistoryFindScreen(
                        viewModel = historyFindViewModel,
                        onChangeBottomSheetOffsetY = historyFindViewModel::onChangeBottomSheetOffsetY,
                        onClickPartnerLogCard = historyFindViewModel::onCoordinateChanged,
                        onClickBackButton = { findNavController().popBackStack() },
                        onChangeBottomSheetHeightPx = historyFindViewModel::onChangeBottomSheetHeightPx
                    )
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // Repro計測
        Repro.track(StringSource.fromResource(StringIds.FIND_NOTIFICATION_HISTORY_DETAIL_REPRO).getString(requireContext()) + AnalyticsScreen.FIND_NOTIFICATION_HISTORY_DETAIL.path)
    }

    override fun onStart() {
        super.onStart()
        mapStateRestoreViewModel.restoreLastState()
        historyFindViewModel.onBottomSheetHidden()
    }

    override fun onStop() {
        super.onStop()
        mapStateRestoreViewModel.restoreInitialState()
        historyFindViewModel.onBottomSheetShown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // スクリーン計測
        sendScreenOnViewLifecycle(eventTracker, AnalyticsEvent.ScreenEvent(AnalyticsScreen.FIND_NOTIFICATION_HISTORY_DETAIL))

        historyFindViewModel.onViewCreated(viewLifecycleOwner)
        // Collection is tied to viewLifecycleOwner, so events stop being handled once the
        // fragment's view is destroyed.
        observe(historyFindViewModel.errorEvents, viewLifecycleOwner) { event ->
            when (event) {
                is HistoryFindViewModel.ErrorEvent.NavigateBackObject -> findNavController().popBackStack()
                else -> Unit // 処理なし
            }
        }
    }
}
