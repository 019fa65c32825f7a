/*
 * Hosts the manual notification selection screen as a Compose view inside a Hilt-injected
 * fragment. The view model's UI state is collected and passed to ManualNotificationSelectScreen,
 * whose callbacks either go back to the view model or pop the navigation stack. One-shot events
 * from the view model are observed against the view lifecycle. A dismiss event pops the back
 * stack, and a completed event reports a success label to both the analytics reporter and Repro.
 * The screen is tracked through the reporter when the view is created and through Repro on every
 * resume.
 */
package com.au.melvono.safetynavi.feature.ui.manualnotification

import analytics.AnalyticsReporter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsLabel
import app.analytics2.AnalyticsScreen
import app.res.StringIds
import app.ui.compose.AppTheme
import app.uicommon.ext.setup
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendEventOnViewLifecycle
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.ext.observe
import dagger.hilt.android.AndroidEntryPoint
import io.repro.android.Repro
import javax.inject.Inject
import ui.navigation.ScreenNavigator

@AndroidEntryPoint
class ManualNotificationSelectFragment : Hilt_ManualNotificationSelectFragment(), ScreenNavigator {

    /**
     * Scoped to this fragment, so the state survives configuration changes and is cleared when the
     * fragment is destroyed.
     */
    private val viewModel by viewModels<ManualNotificationSelectViewModel>()

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new ComposeView is built on each onCreateView call, so every recreated view starts a
        // fresh composition that reads the current state.
        return requireContext().let { context ->
            ComposeView(context).setup {
                setContent {
                    // Collection pauses while the lifecycle is below STARTED, and each new uiModel
                    // recomposes the screen.
                    val uiModel by viewModel.uiState.collectAsStateWithLifecycle()
                    AppTheme {
                        ManualNotificationSelectScreen(
                            uiModel = uiModel,
                            onBackClick = {
                                this@setup.findNavController().popBackStack()
                            },
                            onPartnerClick = viewModel::togglePartnership,
                            onDismiss = viewModel::onClickSubmitButton,
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs on every resume, so returning to this screen from elsewhere records another Repro
     * screen view.
     */
    override fun onResume() {
        super.onResume()
        // The event name is the prefix string resource read in the current context, followed
        // directly by the screen's tracking name.
        Repro.track(
            "${StringSource.fromResource(StringIds.reproScreenPrefix).getString(requireContext())}" +
                    "${AnalyticsScreen.MANUAL_NOTIFICATION_TOP.trackingName}"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendScreenOnViewLifecycle(
            eventTracker = eventTracker,
            screenEvent = AnalyticsEvent.ScreenEvent(AnalyticsScreen.MANUAL_NOTIFICATION_TOP),
        )
        // Bound to viewLifecycleOwner, matching the view-scoped analytics calls; any event other
        // than the two handled below is ignored.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when {
                event == ManualNotificationSelectViewModel.ManualNotificationEvent.DismissEvent -> {
                    findNavController().popBackStack()
                }
                // Completion does not navigate; it only reports success, once to the analytics
                // reporter and once to Repro under the same label.
                event == ManualNotificationSelectViewModel.ManualNotificationEvent.CompletedEvent -> {
                    AnalyticsLabel.MANUAL_NOTIFICATION_SEND_SUCCESS.let {
                        sendEventOnViewLifecycle(
                                            eventTracker = eventTracker,
                            event = AnalyticsEvent.OtherEvent(it),
                        )
                        Repro.track(it.trackingName)
                    }
                }
            }
        }
    }
}
