/*
 * Hosts the news top screen in a ComposeView and feeds the view model's uiModel state into
 * NewsTopScreen. News clicks go to the view model. Navigation to the web view comes back from the
 * view model as an OpenWebView event, observed after the view exists. The back action pops the
 * navigation back stack.
 */
package com.au.melvono.safetynavi.feature.ui.news.newstop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.findNavController
import com.au.melvono.safetynavi.uicommon.ext.observe
import app.uicommon.ext.setup
import app.fragment.result.NavigationSource
import app.ui.compose.AppTheme

/**
 * トップ画面フラグメント
 */
internal class NewsTopFragment :
    HiltNewsTopFragment(),
    NavigationSource<ToWebViewDestination.Companion> {

    private val viewModel by viewModels<NewsTopViewModel>()

    /**
     * Supplies the ToWebViewDestination companion as this fragment's NavigationSource value.
     */
    override fun resolveValue() = ToWebViewDestination

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return requireContext().run {
            ComposeView(this).setup {
                setContent {
                    AppTheme {
                        // The state is collected only while the lifecycle is active, and each new
                        // uiModel recomposes the screen.
                        val uiModel by viewModel.uiModel.collectAsStateWithLifecycle()

                        NewsTopScreen(
                            uiModel = uiModel,
                            onNewsClick = viewModel::onNewsClicked,
                            // Resolved against the ComposeView being set up
                            onBackClick = { findNavController().popBackStack() },
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner rather than the fragment, so the subscription follows
        // the view's lifetime. Each OpenWebView event passes its inputArg to toWebView.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is NewsTopViewModel.NewsTopEvent.OpenWebView -> {
                    navigate { toWebView(event.inputArg) }
                }
            }
        }
    }
}
