/*
 * Hosts the Compose tutorial screen and connects it to IntegrateTutorialViewModel. The checkbox
 * writes into view model state. The next button asks the view model to store that state, then
 * navigates home straight away. The link button makes the view model emit an OpenBrowser event,
 * which the observer set up in onViewCreated turns into a browser launch. Screen analytics are
 * sent on the view lifecycle, and a Repro event is tracked on every resume.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.integratedtutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import analytics.AnalyticsReporter
import app.analytics2.AnalyticsScreen as AnalyticsAuid
import app.analytics2.AnalyticsEvent
import browser.BrowserOpener
import app.fragment.result.NavigationSource
import app.res.StringIds
import app.ui.compose.AppTheme
import app.uicommon.ext.setup
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.ext.observe
import dagger.hilt.android.AndroidEntryPoint
import io.repro.android.Repro
import javax.inject.Inject
import ui.navigation.ScreenNavigator

@AndroidEntryPoint
class IntegrateTutorialFragment : HiltIntegrateTutorialFragment(), NavigationSource<IntegratedTutorialNavigation.Companion>, ScreenNavigator {

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    override fun resolveValue(): IntegratedTutorialNavigation.Companion = IntegratedTutorialNavigation

    private val viewModel: IntegrateTutorialViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return requireContext().let { ComposeView(it) }.setup {
            setContent {
                AppTheme {
                    // isLoading() reads the Compose state that onCheckedChange sets, so ticking
                    // the checkbox recomposes the screen with the new value.
                    IntegrateTutorialScreen(
                        neverShowNext = viewModel.isLoading(),
                        onClickInductionWebAnshinNaviButton = viewModel::onInductionWebAnshinNaviButtonClick,
                        onCheckedChangeShouldNeverShowNext = viewModel::onCheckedChange,
                        onClickNextButton = {
                            viewModel.onClickNextButton()
                            navigate { toHome() }
                        },
                    )
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // The Repro event name is the localized prefix resource followed by the screen id value.
        // It fires on each resume, so coming back from the opened browser tracks it again.
        val fullString = StringSource.fromResource(StringIds.reproEventPrefix).getString(requireContext()) +
                AnalyticsAuid.AUID_INTEGRATION_TUTORIAL.value
        Repro.track(fullString)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The screen event is bound to the view lifecycle here, independently of the Repro
        // tracking in onResume.
        sendScreenOnViewLifecycle(eventTracker, AnalyticsEvent.ScreenEvent(AnalyticsAuid.AUID_INTEGRATION_TUTORIAL))

        // Observed with viewLifecycleOwner so that events are handled only while the view exists.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is IntegrateTutorialViewModel.Event.OpenBrowser -> {
                    // If the fragment has already detached when the event arrives, context is null
                    // and the link is silently not opened.
                    context?.let {
                        BrowserOpener.openUri(it, event.uri)
                    }
                }
            }
        }
    }
}
