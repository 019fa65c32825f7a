/*
 * Shows the information top screen in Compose and turns a tapped item into a navigation action.
 * The view model's items go to InformationTopScreen, and the up callback calls navigateUp.
 * BATTERY, AREA, SPOT and TIMER map to the four actions of InformationTopFragmentDirections.
 * Analytics go out twice: a Repro track on every resume, and an AnalyticsReporter screen event set
 * up once the view exists.
 */
package com.au.melvono.safetynavi.feature.ui.information.top

import analytics.AnalyticsReporter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import dagger.hilt.android.AndroidEntryPoint
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import io.repro.android.Repro
import javax.inject.Inject
import app.fragment.result.NavigationSource
import app.res.StringIds
import app.ui.compose.AppTheme
import app.uicommon.ext.setup

/**
 * お知らせトップフラグメント
 */
@AndroidEntryPoint
class InformationTopFragment : Hilt_InformationTopFragment(),
    NavigationSource<InformationTopFragmentDirections.Companion> {

    /**
     * Hilt injects this field, and onViewCreated reads it.
     */
    @Inject
    lateinit var eventTracker: AnalyticsReporter

    /**
     * The navigate lambdas below call actionToBattery() and the others with this companion as
     * their receiver.
     */
    override fun resolveValue(): InformationTopFragmentDirections.Companion = InformationTopFragmentDirections

    /**
     * viewModels() scopes the view model to this fragment.
     */
    private val viewModel: InformationTopViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).setup {
        setContent {
            AppTheme {
                // The trailing lambda gets the tapped InformationItem, and the else branch ignores
                // any value other than the four listed.
                InformationTopScreen(
                    viewModel.items,
                    { findNavController().navigateUp() },
                ) { item ->
                    when (item) {
                        InformationItem.BATTERY -> navigate { actionToBattery() }
                        InformationItem.AREA -> navigate { actionToArea() }
                        InformationItem.SPOT -> navigate { actionToSpot() }
                        InformationItem.TIMER -> navigate { actionToTimer() }
                        else -> {}
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume, not only the first. The name is the prefix string resource
        // joined directly to NOTIFICATION_SETTING_TOP's tracking name, with no separator.
        Repro.track(
            StringSource.fromResource(StringIds.trackingScreenPrefix)
                .getString(requireContext()) + AnalyticsScreen.NOTIFICATION_SETTING_TOP.trackingName()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This uses the same NOTIFICATION_SETTING_TOP screen as the Repro call.
        sendScreenOnViewLifecycle(
            eventTracker = eventTracker,
            screenEvent = AnalyticsEvent.ScreenEvent(AnalyticsScreen.NOTIFICATION_SETTING_TOP)
        )
    }
}
