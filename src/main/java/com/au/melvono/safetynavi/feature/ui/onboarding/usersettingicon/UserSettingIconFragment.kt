/*
 * Hosts the onboarding user-icon screen as a Compose view backed by UserSettingIconViewModel, and
 * reports screen and launch-completion analytics to the injected AnalyticsReporter and to Repro.
 * Screen callbacks go into the view model, and its events come back through the observer in
 * onViewCreated. There, NavigateNext finishes startup and StartupFinished sends the
 * launch-complete event. onCreate consults the view model before any view exists.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.usersettingicon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsLabel as EventLabel
import app.analytics2.AnalyticsScreen
import app.res.StringIds
import app.ui.compose.AppTheme
import app.uicommon.ext.setup
import analytics.AnalyticsReporter
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendEventOnViewLifecycle
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.ext.observe
import dagger.hilt.android.AndroidEntryPoint
import io.repro.android.Repro
import javax.inject.Inject

@AndroidEntryPoint
class UserSettingIconFragment : HiltUserSettingIconFragment() {

    private val viewModel: UserSettingIconViewModel by viewModels()

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked on every onCreate, including recreation. When true, setup finishes at once;
        // otherwise the view model's back handling runs.
        if (viewModel.isStartupRequired()) {
            completeSetup()
        } else {
            viewModel.onClickBackButton()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    UserSettingIconScreen(
                        uiModel = viewModel.uiState,
                        onSelectIcon = viewModel::onSelectIcon,
                        onClickStartButton = viewModel::onClickStartButton,
                        onClickBackButton = { Navigation.findNavController(this@setup).navigateUp() },
                    )
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // The Repro screen name is the localized prefix resource followed by the
        // REGISTER_USER_ICON value, tracked on each resume.
        Repro.track(StringSource.fromResource(StringIds.reproScreenPrefix).getString(requireContext()) + AnalyticsScreen.REGISTER_USER_ICON.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendScreenOnViewLifecycle(eventTracker, screenEvent = AnalyticsEvent.ScreenEvent(AnalyticsScreen.REGISTER_USER_ICON))
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so a
        // recreated view gets its own observer.
        viewModel.events.observe(viewLifecycleOwner) {
            when (it) {
                UserSettingIconViewModel.UiEvent.NavigateNext -> {
                    completeSetup()
                }
                UserSettingIconViewModel.UiEvent.StartupFinished -> {
                    // Launch completion goes to both backends: the reporter through the
                    // view-lifecycle helper and Repro directly.
                    sendEventOnViewLifecycle(eventTracker, AnalyticsEvent.OtherEvent(EventLabel.LAUNCH_PROCESS_COMPLETE))
                    Repro.track(EventLabel.LAUNCH_PROCESS_COMPLETE.value)
                }
            }
        }
    }

    /**
     * Shared by onCreate and the NavigateNext event, so both paths end startup the same way.
     */
    private fun completeSetup() {
        viewModel.notifyFinishStartup()
    }
}
