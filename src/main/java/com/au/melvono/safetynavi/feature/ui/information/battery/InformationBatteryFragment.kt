/*
 * Hosts the battery notification setting screen as Compose content inside a Fragment. onCreateView
 * builds the screen from the view model's UI state. It sends back presses to the navigation
 * controller and switch changes to the view model. onViewCreated sends a screen event through the
 * injected reporter, and onResume tracks the same screen with Repro.
 */
package com.au.melvono.safetynavi.feature.ui.information.battery

import analytics.AnalyticsReporter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import app.res.StringIds
import app.ui.compose.AppTheme
import app.uicommon.ext.setup
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import io.repro.android.Repro
import javax.inject.Inject

/**
 * VMは「InformationBatteryViewModel」、画面は「InformationBatteryScreen」を参照
 */
class InformationBatteryFragment : InformationBatteryFragmentBase() {

    // ViewModel
    val viewModel: InformationBatteryViewModel by viewModels()

    /**
     * This must be injected before onViewCreated reads it, because reading an unset lateinit
     * property throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var eventTracker: AnalyticsReporter

    /**
     * 画面描画
     *
     * @param inflater レイアウトインフレーター
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return 画面
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).setup {
        setContent {
            AppTheme {
                // getUiState is called inside composition, so the screen reads the current model
                // whenever this content recomposes.
                InformationBatteryScreen(
                    uiModel = viewModel.getUiState(),
                    onAppBarBackButtonClick = { findNavController().popBackStack() },
                    onChangeNotificationSwitch = viewModel::onChangeNotificationSwitch
                )
            }
        }
    }

    /**
     * 再開
     */
    override fun onResume() {
        // This runs on every resume, so coming back to this screen tracks it again. The event name
        // is the prefix string resource followed by the screen's name.
        super.onResume()
        // Repro
        Repro.track(StringSource.fromResource(StringIds.reproScreenPrefix).getString(requireContext()) + AnalyticsScreen.BATTERY_NOTIFICATION_SETTING_TOP.getName())
    }

    /**
     * 画面表示イベント送信
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is called after super.onViewCreated, so the view already exists when the helper
        // uses the view lifecycle.
        sendScreenOnViewLifecycle(eventTracker, AnalyticsEvent.ScreenEvent(AnalyticsScreen.BATTERY_NOTIFICATION_SETTING_TOP))
    }
}
