/*
 * Shows a Compose screen for picking a partner's icon and reports the screen view to analytics.
 * The view model is built from an injected factory and the partner passed in the navigation
 * arguments. The screen shows the view model's UI model and sends icon changes back to it. Next
 * passes a copy of the partner, carrying the chosen icon, on to the confirmation step. Back pops
 * the navigation stack.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnericonregister

import analytics.AnalyticsReporter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import app.res.StringIds
import app.ui.compose.AppTheme
import app.uicommon.ext.setup
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.repro.android.Repro
import javax.inject.Inject
import app.fragment.result.NavigationSource
import ui.navigation.ScreenNavigator

@AndroidEntryPoint
class RegisterPartnerIconFragment :
    HiltRegisterPartnerIconFragment(),
    NavigationSource<PartnerIconRegisterDestination.Companion>,
    ScreenNavigator {

    @Inject
    lateinit var viewModelFactory: RegisterPartnerIconViewModel.Factory

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    /**
     * Supplies the destination companion as the value behind this screen's NavigationSource.
     */
    override fun resolveValue(): PartnerIconRegisterDestination.Companion =
        PartnerIconRegisterDestination

    private val args: RegisterPartnerIconFragmentArgs by navArgs()
    /**
     * Built lazily on first access, so the navigation arguments must already be readable then; the
     * factory is given the partner from those arguments.
     */
    private val viewModel: RegisterPartnerIconViewModel by viewModels {
        RegisterPartnerIconViewModel.provideFactory(viewModelFactory, args.partner)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    val uiModel = viewModel.uiModel

                    RegisterPartnerIconScreen(
                        uiModel = uiModel,
                        onChangeIcon = viewModel::updateIcon,
                        onClickNextButton = {
                            navigate {
                                // The UI model is read when the button is clicked, so the most
                                // recently chosen icon goes forward; copy keeps every other
                                // partner field as it was passed in.
                                toRegisterPartnerConfirmation(partner = args.partner.copy(icon = viewModel.uiModel.partnerIcon))
                            }
                        },
                        onBackButtonClick = { findNavController().popBackStack() },
                        onCloseButtonClick = { navigate { toRegisterPartnerIcon() } }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The resolved resource string and the screen's value are joined with no separator to form
        // one Repro event name.
        val displayName = StringSource.fromResource(StringIds.ARIA_16).getString(requireContext()) +
            AnalyticsScreen.PARTNER_REGISTER_LEGACY_ICON_REGISTER.value
        // Runs on every resume, so coming back to this screen sends the event again.
        Repro.track(displayName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports the screen event to the injected AnalyticsReporter, with timing tied to the view
        // lifecycle.
        sendScreenOnViewLifecycle(
            eventTracker,
            AnalyticsEvent.ScreenEvent(AnalyticsScreen.PARTNER_REGISTER_LEGACY_ICON_REGISTER)
        )
    }
}
