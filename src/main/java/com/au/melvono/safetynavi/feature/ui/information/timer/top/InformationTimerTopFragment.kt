/*
 * Hosts the timer notification settings top screen in a ComposeView. It wires the screen's
 * callbacks either to the view model or to navigation built from TimerTopDestinations. The screen
 * is reported to the injected analytics reporter once the view is created, and to Repro on every
 * resume.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AnalyticsReporter
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.parameter.information.timer.InformationTimerSettingType
import dagger.hilt.android.AndroidEntryPoint
import io.repro.android.Repro
import javax.inject.Inject
import app.fragment.result.NavigationSource
import app.res.StringIds
import app.ui.compose.AppTheme
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import app.uicommon.ext.setup

@AndroidEntryPoint
class InformationTimerTopFragment : Hilt_InformationTimerTopFragment(),
    NavigationSource<TimerTopDestinations.Companion> {

    /**
     * Supplies the TimerTopDestinations companion that this NavigationSource is typed with, which
     * the navigate blocks below use to build their destinations.
     */
    override fun resolveValue() = TimerTopDestinations

    val viewModel: InformationTimerTopViewModel by viewModels()

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).setup {
        setContent {
            AppTheme {
                InformationTimerTopScreen(
                    onAppBarBackButtonClick = { findNavController().navigateUp() },
                    onChangeNotificationSwitch = viewModel::onChangeNotificationSwitch,
                    onInformationSettingDetailButtonClick = { setting ->
                        navigate {
                            detailDestination(setting)
                        }
                    },
                    onInformationSettingAddButtonClick = {
                        navigate {
                            // The add button always enters the add/edit screen in Add mode. No
                            // existing setting is passed.
                            addEditDestination(InformationTimerSettingType.Add)
                        }
                    },
                    uiModel = viewModel.getState()
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Report the screen to Repro as the localized prefix followed by the screen name.
        Repro.track(StringSource.fromResource(StringIds.reproScreenPrefix).getString(requireContext()) + AnalyticsScreen.TIMER_NOTIFICATION_SETTING_TOP.screenName())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so the screen event follows this view instance rather than
        // the fragment.
        sendScreenOnViewLifecycle(eventTracker, AnalyticsEvent.ScreenEvent(AnalyticsScreen.TIMER_NOTIFICATION_SETTING_TOP))
        viewModel.onViewCreated()
    }
}
