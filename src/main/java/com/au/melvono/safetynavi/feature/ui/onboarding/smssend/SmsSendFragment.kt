/*
 * Shows the SMS sending step of onboarding as a Compose screen inside a Hilt-injected fragment.
 * The view model's uiState drives SmsSendScreen: the send button calls the view model's retry
 * handler, and back pops the navigation stack. Phone number verification deep links are passed to
 * the view model. Its NavigateBack and NavigateNext events become navigate calls once the view is
 * created. The screen view is reported to the analytics reporter over the view lifecycle and to
 * Repro on each resume.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.smssend

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.findNavController
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.ext.observe
import app.uicommon.ext.setup
import dagger.hilt.android.AndroidEntryPoint
import deeplink.DeepLinkAction
import deeplink.PhoneNumberVerificationAction
import navigation.DeepLinkReceiver
import io.repro.android.Repro
import javax.inject.Inject
import app.fragment.result.NavigationSource
import app.res.StringIds
import app.ui.compose.AppTheme
import analytics.AnalyticsReporter

@AndroidEntryPoint
class SmsSendFragment : SmsSendBaseFragment(), NavigationSource<SmsSendDefaults.Companion>,
    DeepLinkReceiver {

    private val viewModel: SmsSendViewModel by viewModels()

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    /**
     * Only PhoneNumberVerificationAction is handled; any other deep link action falls through the
     * when and is ignored.
     */
    override fun onDeepLink(action: DeepLinkAction) {
        when (action) {
            is PhoneNumberVerificationAction -> viewModel.handlePhoneNumberVerificationAction(action)
        }
    }

    /**
     * The value this fragment exposes as a NavigationSource is the SmsSendDefaults companion
     * object itself, not a new instance.
     */
    override fun resolveValue(): SmsSendDefaults.Companion = SmsSendDefaults.Companion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    // collectAsStateWithLifecycle collects uiState only while the lifecycle is at
                    // least STARTED, so the screen recomposes from the latest state after
                    // returning.
                    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                    SmsSendScreen(
                        uiModel = uiState,
                        onSendClick = viewModel::onClickRetry,
                        onBackClick = { findNavController().popBackStack() }
                    )
                }
            }
        }
    }

    override fun onResume() {
        // This runs on every resume, so coming back to the screen from the background sends
        // another Repro event.
        super.onResume()
        // Repro event name is the tracking prefix followed by the screen name
        Repro.track(
            StringSource.fromResource(StringIds.trackScreenPrefix).getString(requireContext())
                    + AnalyticsScreen.SEND_SMS_COMPLETION.screenName
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sendScreenOnViewLifecycle(
            eventTracker = eventTracker,
            screenEvent = AnalyticsEvent.ScreenEvent(AnalyticsScreen.SEND_SMS_COMPLETION)
        )

        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                // Both events go through the same navigate call and differ only in the lambda
                // passed, secondary icon for back and primary icon for next.
                SmsSendViewModel.Event.NavigateBack -> navigate { getSecondaryIcon() }
                SmsSendViewModel.Event.NavigateNext -> navigate { getPrimaryIcon() }
            }
        }
    }
}
