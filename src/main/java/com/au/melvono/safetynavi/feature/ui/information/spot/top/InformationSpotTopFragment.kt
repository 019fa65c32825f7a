/*
 * Shows the spot notification settings screen in Compose and connects its callbacks to the view
 * model and to navigation. Back pops the back stack, the detail and add buttons navigate through
 * the directions from resolveValue(), and the switch goes straight to the view model. On view
 * creation the screen event is sent and the view model is started. Each resume sends a separate
 * tracking event.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.parameter.information.spot.InformationSpotSettingType
import dagger.hilt.android.AndroidEntryPoint
import analytics.AnalyticsReporter
import io.repro.android.Repro
import javax.inject.Inject
import app.uicommon.ext.setup
import app.fragment.result.NavigationSource
import app.res.StringIds
import app.ui.compose.AppTheme
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen

@AndroidEntryPoint
class InformationSpotTopFragment : InformationSpotTopFragmentBase(),
    NavigationSource<InformationSpotNavigation.Companion> {

    // Directions used by navigate { ... }
    override fun resolveValue(): InformationSpotNavigation.Companion = InformationSpotNavigation

    /**
     * Scoped to this fragment, so the same instance survives configuration changes.
     */
    private val viewModel: InformationSpotTopViewModel by viewModels()

    /**
     * Hilt fills this before any lifecycle callback that uses it.
     */
    @Inject
    lateinit var eventTracker: AnalyticsReporter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    // The detail callback forwards the value the screen passes in, while the add
                    // callback always builds a fresh Add() setting type.
                    InformationSpotTopScreen(
                        onAppBarBackButtonClick = { findNavController().popBackStack() },
                        onChangeNotificationSwitch = viewModel::onChangeNotificationSwitch,
                        onInformationSettingDetailButtonClick = {
                            navigate { detailAction(it) }
                        },
                        onInformationSettingAddButtonClick = {
                            navigate { addEditAction(InformationSpotSettingType.Add()) }
                        },
                        uiModel = viewModel.getUiState,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendScreenOnViewLifecycle(
            eventTracker,
            AnalyticsEvent.ScreenEvent(AnalyticsScreen.SPOT_NOTIFICATION_SETTING_TOP),
        )
        // Runs after the screen event has been registered.
        viewModel.onViewCreated()
    }

    override fun onResume() {
        super.onResume()
        // The event name is the resolved tag string followed by the screen name. It needs a
        // context, so it is resolved here, and it fires again on every return to this screen.
        Repro.track(
            StringSource.fromResource(StringIds.tag_notification).getString(requireContext()) +
                AnalyticsScreen.SPOT_NOTIFICATION_SETTING_TOP.screenName(),
        )
    }
}
