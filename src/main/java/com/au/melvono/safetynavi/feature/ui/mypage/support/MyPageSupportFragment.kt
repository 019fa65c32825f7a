/*
 * Shows the support menu as a Compose screen and turns its clicks into navigation. Closing
 * navigates up directly. Menu clicks go to MyPageSupportViewModel, whose events are collected here
 * once the view exists. Each event becomes either a move to the in-app web view or an external
 * browser launch. The screen is reported to the analytics reporter through the view lifecycle in
 * onViewCreated, and is tracked separately on every resume.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsReporter
import browser.BrowserOpener
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.ext.observe
import com.au.melvono.safetynavi.uicommon.parameter.web.WebViewInputArg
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
class MyPageSupportFragment : HiltSupportFragment(), NavigationSource<MyPageSupportFragmentDirections.Companion> {

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    /**
     * Supplies the directions companion; toWebView, called in the navigate block below, is defined
     * on it.
     */
    override fun resolveValue(): MyPageSupportFragmentDirections.Companion = MyPageSupportFragmentDirections

    private val viewModel: MyPageSupportViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).setup {
        setContent {
            AppTheme {
                MyPageSupportScreen(
                    onClickCloseButton = { findNavController().navigateUp() },
                    onClickMenu = viewModel::onClickSupportLink
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so coming back from the web view or the browser counts again; the
        // tracked name is the localized title followed directly by the screen's tracking name,
        // with no separator between them.
        Repro.track(StringSource.fromResource(StringIds.MYPAGE_SUPPORT_TITLE).getString(requireContext()) + AnalyticsScreen.MYPAGE_SUPPORT_TOP.trackingName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendScreenOnViewLifecycle(
            eventTracker = eventTracker,
            screenEvent = AnalyticsEvent.ScreenEvent(AnalyticsScreen.MYPAGE_SUPPORT_TOP),
        )

        // Observation is tied to viewLifecycleOwner, which exists only after onCreateView; the
        // view model's flow keeps no replay, so events sent while no view is observing are not
        // delivered later.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is MyPageSupportViewModel.Event.OpenWebView -> {
                    navigate {
                        toWebView(WebViewInputArg.create(event.type, true))
                    }
                }

                is MyPageSupportViewModel.Event.OpenBrowser -> {
                    // context is null once the fragment is detached, and in that case the link is
                    // silently not opened.
                    context?.let { context ->
                        BrowserOpener.openUri(
                            context = context,
                            uri = event.uri
                        )
                    }
                }
            }
        }
    }
}
