/*
 * Onboarding screen where the user registers a telephone number, drawn with Compose from the view
 * model's UI state flow. Next-button and navigation-icon clicks go to the view model. Navigation
 * follows view model events: NavigateToSmsSend opens the SMS send destination with the number.
 * System back presses also go to the view model. If a number already exists at creation, the
 * fragment goes straight to the back destination.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.registertelephonenumber

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import app.fragment.result.NavigationSource
import app.res.StringIds
import app.ui.compose.AppTheme
import app.uicommon.ext.setup
import analytics.AnalyticsReporter
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.ext.observe
import io.repro.android.Repro
import javax.inject.Inject
import ui.navigation.ScreenNavigator

class RegisterTelephoneNumberFragment :
    RegisterTelephoneNumberBaseFragment(),
    NavigationSource<RegisterTelephoneNumberDestinations.Companion>,
    ScreenNavigator {

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    /**
     * Supplies the RegisterTelephoneNumberDestinations companion as this fragment's
     * NavigationSource value.
     */
    override fun resolveValue(): RegisterTelephoneNumberDestinations.Companion = RegisterTelephoneNumberDestinations

    private val viewModel by viewModels<RegisterTelephoneNumberViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before any view is built, so a user who already has a number skips
        // this screen.
        if (viewModel.hasPhoneNumber()) {
            navigate { backDestination() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    // Collection pauses while the lifecycle is below STARTED, and each new state
                    // recomposes the screen.
                    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
                    RegisterTelephoneNumberScreen(
                        uiModel = uiState,
                        onClickNextButton = viewModel::onClickNextButton,
                        onNavigationIconClick = viewModel::onBackPressed
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The Repro event name is the screen-tracking prefix string followed by the screen value,
        // and it is sent on every resume.
        Repro.track("${StringSource.fromResource(StringIds.screenTrackingPrefix).getString(requireContext())}${AnalyticsScreen.REGISTER_PHONENUMBER.value}")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendScreenOnViewLifecycle(eventTracker, AnalyticsEvent.ScreenEvent(AnalyticsScreen.REGISTER_PHONENUMBER))

        // viewModelからのイベント検知
        viewModel.eventFlow.observe(viewLifecycleOwner) { event ->
            when (event) {
                is RegisterTelephoneNumberViewModel.UiEvent.NavigateToSmsSend -> {
                    // SMS送信へ
                    navigate { smsSendDestination(event.phoneNumber) }
                }
            }
        }
        // バックボタンイベント検知
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            // Bound to viewLifecycleOwner, so the callback goes away with the view. While it is
            // active, system back reaches the view model, just like the navigation icon, rather
            // than the default back handling.
            viewModel.onBackPressed()
        }
    }
}
