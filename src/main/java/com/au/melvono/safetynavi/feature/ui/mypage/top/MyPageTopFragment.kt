/*
 * Shows the my-page top screen as Compose content inside a Hilt fragment and turns each screen
 * callback into either a navigation call or a view model action. Navigation is typed on
 * MyPageDestinations.Companion through NavigationSource, and each `navigate { ... }` block calls a
 * destination function on it. One-off UiEvents from the view model are collected in onViewCreated,
 * and only then is the view model's own onViewCreated called. A screen event is sent tied to the
 * view lifecycle, and a Repro event is tracked on every resume.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.top

import analytics.AnalyticsReporter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import browser.BrowserOpener
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.feature.ui.mypage.top.MyPageTopViewModel.UiEvent
import com.au.melvono.safetynavi.uicommon.ext.observe
import com.au.melvono.safetynavi.uicommon.parameter.information.RequestedPartnerInputArg
import com.au.melvono.safetynavi.uicommon.parameter.web.WebViewInputArg
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import app.uicommon.ext.setup
import dagger.hilt.android.AndroidEntryPoint
import io.repro.android.Repro
import javax.inject.Inject
import auth.AuCredentials
import app.fragment.result.NavigationSource
import app.res.StringIds
import app.ui.compose.AppTheme
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import format.FormatItem

@AndroidEntryPoint
class MyPageTopFragment :
    HiltTopFragment(),
    NavigationSource<MyPageDestinations.Companion>,
    AuCredentials {
    /**
     * Returns the companion object itself, which is the type NavigationSource is declared with.
     */
    override fun resolveValue(): MyPageDestinations.Companion = MyPageDestinations.Companion

    /**
     * Scoped to this fragment, so the Compose callbacks and the event observer share one view
     * model instance.
     */
    private val viewModel: MyPageTopViewModel by viewModels()

    /**
     * Filled by Hilt field injection, so it must not be read before injection has run; it is first
     * used in onViewCreated.
     */
    @Inject
    lateinit var eventTracker: AnalyticsReporter

    /**
     * Gives AuCredentials the host activity, which is null while the fragment is detached.
     */
    override fun currentActivity() = activity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = requireContext().run {
        // The whole view is a ComposeView, so there is no XML layout to keep in sync.
        ComposeView(this).setup {
            setContent {
                AppTheme {
                    // Rows that carry data pass it on through `it` to their detail destination;
                    // the other callbacks ignore arguments.
                    MyPageTopScreen(
                        uiModel = viewModel.uiState,
                        onClickUser = { navigate { toUserDetail(it) } },
                        onClickPartnerRequest = viewModel::navigateToPartnerRegister,
                        onClickPartner = { navigate { toPartnerDetail(it) } },
                        onClickNewsFromKddi = { navigate { toMyPageNotice() } },
                        onClickMenu = { topMenuType ->
                            when (topMenuType) {
                                // Passes this fragment, which implements AuCredentials, so the login
                                // flow has a host to work from.
                                TopMenuType.LOGIN -> viewModel.requestLogin(this@MyPageTopFragment)
                                // Logout is left entirely to the view model, with no navigation
                                // here.
                                TopMenuType.LOGOUT -> viewModel.requestLogout()
                                // Launched through the ComposeView's context, skipped when it has none
                                TopMenuType.LICENSE -> this@setup.context?.startActivity(
                                    Intent(activity, OssLicensesMenuActivity::class.java),
                                )
                                // Unlike the terms and commercial-transaction items, this goes
                                // through the view model instead of navigating directly.
                                TopMenuType.PRIVACY_POLICY -> viewModel.onClickPrivacyPolicy()
                                // Opens the in-app web view for the terms page and lets it hand
                                // off to an external browser.
                                TopMenuType.TERMS -> navigate {
                                    toWebView(
                                        WebViewInputArg.create(
                                            webViewType = FormatItem.TERMS,
                                            isExternalBrowserAllowed = true,
                                        ),
                                    )
                                }
                                TopMenuType.SUPPORT -> navigate { toMyPageMenu() }
                                TopMenuType.MEMBER_QUIT -> navigate { toMyPageSettings() }
                                // Any TopMenuType not matched in this when expression falls
                                // through to the empty else branch and does nothing.
                                TopMenuType.COMMERCIAL_TRANSACTION -> navigate {
                                    toWebView(
                                        WebViewInputArg.create(
                                            webViewType = FormatItem.SPECIFIED_COMMERCIAL_TRANSACTION_LAW,
                                            isExternalBrowserAllowed = true,
                                        ),
                                    )
                                }
                                else -> {}
                            }
                        },
                        onClickPartnerRegistrationButton = { navigate { toMyPageRoot() } },
                        onClickInformationSetting = { navigate { toMyPageHistory() } },
                        onChangePrivacyMode = viewModel::onChangePrivacySetting,
                        onClickPartnerHeader = viewModel::onClickSynchronizePartnerButton,
                        onClickDeleteAuId = { navigate { toWebView(WebViewInputArg.PageType(FormatItem.DELETE_AU_ID, true)) } },
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Builds the event name from a string resource prefix plus the screen value, and runs on
        // every resume, so coming back from another screen tracks it again.
        Repro.track(StringSource.fromResource(StringIds.reproEventPrefix).getString(requireContext()) + AnalyticsScreen.MYPAGE_TOP.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, unlike the Repro call in onResume.
        sendScreenOnViewLifecycle(eventTracker, AnalyticsEvent.ScreenEvent(AnalyticsScreen.MYPAGE_TOP))

        // Observed with viewLifecycleOwner, so handling is tied to the current view and not to the
        // fragment.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is UiEvent.NavigateToMyPagePartnerRegister -> {
                    // Wraps the partners carried by the event into the argument for the partner
                    // registration destination.
                    navigate { toPartnerRegister(RequestedPartnerInputArg(event.requestedPartners)) }
                }
                is UiEvent.OpenBrowser -> context?.let {
                    // Opens the URI only while the fragment still has a context; otherwise the
                    // event is dropped.
                    BrowserOpener.openUri(it, event.uri)
                }
            }
        }
        // Called after the observer is attached, so the view model starts its work with event
        // handling already in place.
        viewModel.onViewCreated()
    }
}
