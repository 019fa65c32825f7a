/*
 * Shows the My Page user info screen as Compose content inside a fragment. onCreateView draws
 * MyPageUserScreen from the view model's uiModel and sends back, edit, icon and duplicate-button
 * clicks to navigation or view model methods. onViewCreated sends a screen analytics event, opens
 * a browser on view model events, then asks for a user refresh. onResume also sends a Repro event.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.user

import analytics.AnalyticsReporter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import browser.BrowserOpener
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.ext.observe
import app.uicommon.ext.setup
import dagger.hilt.android.AndroidEntryPoint
import io.repro.android.Repro
import javax.inject.Inject
import app.fragment.result.NavigationSource
import app.res.StringIds
import app.ui.compose.AppTheme
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen

/**
 * ユーザ情報画面を表示するFragment
 */
@AndroidEntryPoint
class MyPageUserFragment : HiltUserFragment(), NavigationSource<MyPageUserFragmentDirections.Companion> {

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    /**
     * Returns the generated directions companion, which provides toMyPageNameEdit for the navigate
     * call below.
     */
    override fun resolveValue(): MyPageUserFragmentDirections.Companion = MyPageUserFragmentDirections

    private val viewModel: MyPageUserViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    // Collects uiModel only while the view lifecycle is at least STARTED, and
                    // recomposes the screen on each new value.
                    val uiModel by viewModel.uiModel.collectAsStateWithLifecycle()
                    MyPageUserScreen(
                        uiModel = uiModel,
                        onClickBackButton = { findNavController().navigateUp() },
                        onClickEditButton = { user ->
                            navigate { toMyPageNameEdit(user) }
                        },
                        onSelectIcon = viewModel::onSelectIcon,
                        onDuplicateButtonClick = viewModel::openAnshinTopLogin
                    )
                }
            }
        }
    }

    /** 画面表示時の処理 */
    override fun onResume() {
        super.onResume()
        // The event name is the resource prefix followed by the screen value, and it is sent on
        // every resume, including returns from name edit or the browser.
        Repro.track(StringSource.fromResource(StringIds.reproEventPrefix).getString(requireContext()) + AnalyticsScreen.MYPAGE_USER_INFO.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sendScreenOnViewLifecycle(eventTracker, AnalyticsEvent.ScreenEvent(AnalyticsScreen.MYPAGE_USER_INFO))

        // Event受け取ってブラウザで開く
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is MyPageUserViewModel.Event.OpenBrowser -> {
                    // Skips the browser launch when the fragment has no context.
                    context?.let {
                        BrowserOpener.openUri(it, event.uri)
                    }
                }
            }
        }

        // Runs on each view creation, after the event observer is registered, so the user is
        // reloaded whenever the view is recreated.
        viewModel.refreshUser()
    }
}
