/*
 * Hosts the Compose screen where a partner's smartphone number is entered, and connects it to a
 * view model and to navigation. The screen reads the view model's UI model and sends each edit
 * back through updateUiModel. The next button then passes the stored number on to the confirmation
 * destination. Back goes up the navigation stack, while close uses the directions' toBack route.
 * Two analytics channels are used: a Repro track on every resume and a screen event set up once
 * the view exists.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister.smartphone

import analytics.AnalyticsReporter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import app.fragment.result.NavigationSource
import app.res.R
import app.ui.compose.AppTheme
import app.uicommon.ext.setup
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.model.DestinationId
import com.au.melvono.safetynavi.uicommon.user.UserSearchInputArg
import dagger.hilt.android.AndroidEntryPoint
import io.repro.android.Repro
import javax.inject.Inject
import ui.navigation.ScreenNavigator

@AndroidEntryPoint
class RegisterPartnerInformationSmartphoneFragment :
    HiltRegisterPartnerInformationSmartphoneFragment(),
    NavigationSource<ToRegisterPartnerConfirmationSmartphoneDirections.Companion>,
    ScreenNavigator {

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    override fun resolveValue() = ToRegisterPartnerConfirmationSmartphoneDirections

    /**
     * Scoped to this fragment, so the entered number survives configuration changes while the
     * fragment stays on the back stack.
     */
    private val viewModel by viewModels<RegisterPartnerInformationSmartphoneViewModel>()

    // ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
    // Fragment lifecycles
    // ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    RegisterPartnerInformationSmartphoneScreen(
                        uiModel = viewModel.uiModel,
                        onChangeUiModel = viewModel::updateUiModel,
                        onClickNextButton = {
                            navigate {
                                // The number is read from the view model when the button is
                                // clicked, so it is whatever the last onChangeUiModel call stored.
                                // It is wrapped as a phone-number search argument and sent
                                // together with a return destination id.
                                toRegisterPartnerConfirmationSmartphone(
                                    userSearchInputArg = UserSearchInputArg.PhoneNumber(
                                        viewModel.uiModel.partnerTelephoneNumber
                                    ),
                                    returnDestinationId = DestinationId(R.id.destinationId)
                                )
                            }
                        },
                        onBackButtonClick = {
                            findNavController().navigateUp()
                        },
                        onCloseButtonClick = {
                            navigate { toBack() }
                        }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The event name is the resource prefix followed by the screen name. Because this runs in
        // onResume, it records again whenever the screen comes back to the foreground, for example
        // after returning from confirmation.
        Repro.track(
            StringSource.fromResource(R.string.repro_track_prefix).getString(requireContext()) +
                AnalyticsScreen.PARTNER_REGISTER_PHONENUMBER.screenName
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendScreenOnViewLifecycle(
            eventTracker = eventTracker,
            screenEvent = AnalyticsEvent.ScreenEvent(AnalyticsScreen.PARTNER_REGISTER_PHONENUMBER)
        )
    }
}
