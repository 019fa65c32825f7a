/*
 * Shows the Mamorino introduction screen in Compose and maps its three buttons to navigation. Next
 * opens partner-information registration with a new MAMORINO partner, back pops the back stack,
 * and close opens the Mamorino call destination. The navigation factories come from
 * RegisterPartnerNavigation, which resolveValue hands to NavigationSource. Two analytics paths run
 * separately: a Repro event on every resume, and a screen event set up with the view lifecycle in
 * onViewCreated.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.mamorinointrodaction

import analytics.AnalyticsReporter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import dagger.hilt.android.AndroidEntryPoint
import app.uicommon.ext.setup
import io.repro.android.Repro
import javax.inject.Inject
import app.fragment.result.NavigationSource
import app.res.StringIds
import app.ui.compose.AppTheme
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen

@AndroidEntryPoint
internal class MamorinoIntroductionFragment :
    HiltMamorinoIntroductionFragment(),
    NavigationSource<RegisterPartnerNavigation.Companion> {
    /**
     * Filled by Hilt injection and read only in onViewCreated, which runs after the fragment is
     * attached and injected.
     */
    @Inject
    lateinit var eventTracker: AnalyticsReporter

    /**
     * Supplies the companion object whose factory methods the navigate blocks below call.
     */
    override fun resolveValue(): RegisterPartnerNavigation.Companion = RegisterPartnerNavigation

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).setup {
        setContent {
            AppTheme {
                // The partner passed on sets only the MAMORINO platform and the OTHER icon.
                MamorinoIntroductionScreen(onNextButtonClick = {
                    navigate {
                        toRegisterPartnerInformation(
                            partner = BffPartner(
                                name = "",
                                platform = BffPlatform.MAMORINO,
                                phoneNumber = "",
                                icon = UserIcon.OTHER,
                            ),
                        )
                    }
                }, onBackButtonClick = {
                    this@MamorinoIntroductionFragment.findNavController().popBackStack()
                }, onCloseButtonClick = {
                    navigate {
                        toMamorinoCall()
                    }
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from other apps, so this Repro event can fire
        // several times for one view. The event name is the resource prefix followed by the screen
        // name.
        Repro.track(StringSource.fromResource(StringIds.reproEventPrefix).getString(requireContext()) + AnalyticsScreen.PARTNER_REGISTER_MAMORINO_DESCRIPTION.screenName)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Set up once per created view, separately from the Repro call in onResume.
        sendScreenOnViewLifecycle(
            eventTracker = eventTracker,
            screenEvent = AnalyticsEvent.ScreenEvent(
                screen = AnalyticsScreen.PARTNER_REGISTER_MAMORINO_DESCRIPTION,
            ),
        )
    }
}
