/*
 * Shows the onboarding terms screen as Compose content inside a fragment and routes the screen's
 * accept, link and checkbox actions to the view model. Once the view exists, it reports a screen
 * view and then collects the view model's events. A GoNext event navigates onward, and an
 * OpenBrowser event sends a Repro event and then opens the link. After the collector is attached,
 * the view model is told to load the terms, and Back is made to finish the activity.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.terms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import analytics.AnalyticsReporter
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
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

@AndroidEntryPoint
class TermsFragment : TermsBaseFragment(), NavigationSource<TermsDefaults.Companion> {

    private val viewModel: TermsViewModel by viewModels()

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    /**
     * Returns the TermsDefaults companion object itself, which matches the type argument given to
     * NavigationSource.
     */
    override fun resolveValue() = TermsDefaults

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    // Inside with(viewModel), the method references bind to this view model
                    // instance, so each UI action calls straight into it.
                    with(viewModel) {
                        TermsScreen(
                            uiModel = uiState,
                            onAcceptClick = ::onClickAgreementButton,
                            onFirstLinkClick = ::onClickTerms,
                            onSecondLinkClick = ::onClickPrivacyPolicy,
                            onCheckedChange = ::updateAgreed
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendScreenOnViewLifecycle(eventTracker, AnalyticsEvent.ScreenEvent(screen = AnalyticsScreen.TERMS))
        // Collection is tied to viewLifecycleOwner instead of the fragment, so it follows the
        // view's lifetime.
        viewModel.eventFlow.observe(viewLifecycleOwner) {
            when (it) {
                TermsViewModel.Event.GoNext -> {
                    navigate { navDirections() }
                }
                is TermsViewModel.Event.OpenBrowser -> {
                    // The Repro event name joins the prefix from the string resource with the
                    // terms screen's analytics name.
                    Repro.track(StringSource.fromResource(StringIds.reproEventPrefix).getString(requireContext()) + AnalyticsScreen.TERMS.analyticsName())
                    // If the fragment has no context, the link is not opened, but the Repro event
                    // above has already been sent.
                    context?.let { context -> BrowserOpener.openUri(context, it.uri) }
                }
            }
        }
        // This call comes after the event collector is attached.
        viewModel.loadTerms()

        // Back on this screen closes the app
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
        ) {
            // Back finishes the whole activity instead of popping the back stack.
            activity?.finish()
        }
    }
}
