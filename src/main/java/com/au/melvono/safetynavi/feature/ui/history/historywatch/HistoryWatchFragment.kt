/*
 * Shows the watch history detail screen as Compose content inside a fragment, and routes the
 * screen's callbacks to a HistoryWatchViewModel built for the history id passed in the navigation
 * arguments. The start and stop hooks work in pairs. On start the fragment restores the last map
 * state and tells the view model that the bottom sheet is collapsed. On stop it reverses both.
 * Dialog dismiss events from the view model close the screen.
 */
package com.au.melvono.safetynavi.feature.ui.history.historywatch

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
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.feature.ui.mapstaterestore.MapStateRestoreViewModel
import com.au.melvono.safetynavi.uicommon.ext.observe
import app.uicommon.ext.setup
import dagger.hilt.android.AndroidEntryPoint
import io.repro.android.Repro
import javax.inject.Inject
import app.res.StringIds
import app.ui.compose.AppTheme
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen

/**
 * 見守り履歴詳細画面のFragment
 */
@AndroidEntryPoint
class HistoryWatchFragment : HistoryWatchHiltBase() {
  private val args: HistoryWatchFragmentArgs by navArgs()

  @Inject
  lateinit var eventTracker: AnalyticsReporter

  @Inject
  lateinit var factory: HistoryWatchViewModel.AssistedFactory

  /**
   * The lazy delegate reads args on first access and gives the history id to the assisted factory,
   * so this ViewModel instance is tied to one history entry.
   */
  private val viewModel: HistoryWatchViewModel by viewModels {
    HistoryWatchViewModel.provideFactory(factory, args.getHistoryId())
  }

  private val mapStateRestoreViewModel by viewModels<MapStateRestoreViewModel>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return ComposeView(requireContext()).setup {
      setContent {
        AppTheme {
          HistoryWatchScreen(
            viewModel,
            onClickBackButton = { findNavController().popBackStack() },
            onChangeSwipeOffset = viewModel::onChangeSwipeOffset,
            onChangeSliderValue = viewModel::onSelectPartner,
            onChangeBottomSheetHeightPx = viewModel::onChangeBottomSheetHeightPx
          )
        }
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Repro用の画面名 = 接頭辞 + 画面パス
    val screenName = StringSource.fromResource(StringIds.reproScreenNamePrefix).getString(requireContext())
    // The screen name is a resource prefix with the screen path appended. It is sent again on
    // every resume, so coming back to this screen counts as a new view.
    Repro.track("$screenName${AnalyticsScreen.WATCH_HISTORY_DETAIL.path()}")
  }

  override fun onStart() {
    super.onStart()
    // MapStateを復元
    mapStateRestoreViewModel.restoreLastState()
    viewModel.onBottomSheetCollapsed()
  }

  override fun onStop() {
    super.onStop()
    // Undoes the onStart steps: the map goes back to its initial state and the sheet is reported
    // as expanded.
    mapStateRestoreViewModel.restoreInitialState()
    viewModel.onBottomSheetExpanded()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    sendScreenOnViewLifecycle(
      eventTracker,
      AnalyticsEvent.ScreenEvent(AnalyticsScreen.WATCH_HISTORY_DETAIL)
    )
    viewModel.onViewCreated(viewLifecycleOwner)

    // The dismiss event pops the back stack, just like the back button.
    viewModel.dialogEventFlow.observe(viewLifecycleOwner) { event ->
      when (event) {
        is HistoryWatchViewModel.DialogEvent.DialogEventDismiss -> {
          findNavController().popBackStack()
        }
      }
    }
  }
}
