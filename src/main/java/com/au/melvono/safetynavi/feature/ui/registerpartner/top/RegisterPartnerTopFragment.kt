/*
 * Hosts the partner-registration top screen as a Compose view and sends the user onward according
 * to the partner's platform. The screen renders the view model's uiState, and its back, reload and
 * enter-number callbacks call back into this fragment or the view model. The enter-number click is
 * routed by BffPlatform to the start step, the information step, home, or the unsupported-platform
 * handler. Lifecycle hooks check the partner token on each start, log a Repro event on each
 * resume, and attach the view model and screen analytics to the view's lifecycle.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.top

import analytics.AnalyticsReporter
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import app.fragment.result.NavigationSource
import app.res.StringIds
import ui.navigation.ScreenNavigator
import app.ui.compose.AppTheme
import app.uicommon.ext.setup
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.repro.android.Repro
import javax.inject.Inject
import navigation.HomeNavigator

@AndroidEntryPoint
class RegisterPartnerTopFragment : RegisterPartnerTopFragmentHiltBase(), NavigationSource<RegisterPartnerTopNavigation.Companion>, ScreenNavigator {

    /**
     * Returns the RegisterPartnerTopNavigation companion as this fragment's navigation source
     * value.
     */
    override fun resolveValue(): RegisterPartnerTopNavigation.Companion = RegisterPartnerTopNavigation

    /**
     * Fragment-scoped, so the same view model instance is kept across configuration changes.
     */
    private val viewModel by viewModels<RegisterPartnerTopViewModel>()

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new ComposeView is built on each onCreateView call, so the whole composition is
        // recreated whenever the view is.
        return ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    RegisterPartnerTopScreen(
                        uiModel = viewModel.uiState,
                        onBackButtonClick = { findNavController().popBackStack() },
                        onReloadButtonClick = viewModel::regeneratePartnerToken,
                        onEnterTelephoneNumberClick = { platform ->
                            when (platform) {
                                BffPlatform.V2_SMARTPHONE -> {
                                    navigate { toRegisterPartnerStart() }
                                }
                                BffPlatform.AFP -> {
                                    navigate {
                                        // AFP skips the start step and opens the information step
                                        // with a placeholder partner whose name and phone number
                                        // are empty and whose icon is OTHER, but whose platform is
                                        // already set to AFP.
                                        toRegisterPartnerInformation(
                                            partner = BffPartner(
                                                name = "",
                                                platform = BffPlatform.AFP,
                                                phoneNumber = "",
                                                icon = UserIcon.OTHER,
                                            )
                                        )
                                    }
                                }
                                BffPlatform.MAMORINO -> {
                                    navigate { toHome() }
                                }
                                BffPlatform.V2_ANDROID,
                                BffPlatform.V2_IOS,
                                BffPlatform.V1_SMARTPHONE,
                                BffPlatform.WEB,
                                BffPlatform.UNKNOWN -> {
                                    // These platforms never navigate from here; handling is left
                                    // to HomeNavigator.
                                    HomeNavigator.onUnsupportedPlatform()
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The event name is the resolved prefix string followed by the screen name, and it is sent
        // on every resume, including when returning from another screen.
        Repro.track(StringSource.fromResource(StringIds.reproEventPrefix).getString(requireContext()) + AnalyticsScreen.PARTNER_REGISTER_TOP.screenName)
    }

    override fun onStart() {
        super.onStart()
        // Runs every time the fragment becomes visible, so the token is checked again after
        // returning from the background.
        viewModel.regenerateTokenIfExpired()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendScreenOnViewLifecycle(eventTracker, AnalyticsEvent.ScreenEvent(AnalyticsScreen.PARTNER_REGISTER_TOP))
        // Passes the view's lifecycle owner, whose lifetime ends with this view rather than with
        // the fragment.
        viewModel.bindLifecycleOwner(lifecycleOwner = viewLifecycleOwner)
    }
}
