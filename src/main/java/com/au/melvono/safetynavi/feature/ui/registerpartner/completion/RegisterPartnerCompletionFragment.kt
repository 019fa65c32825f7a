/*
 * Hosts the partner-registration completion screen in a Compose view, driven by navigation
 * arguments that give the platform and the destination to return to. Creation marks registration
 * completed through the view model. The screen's link buttons call view model handlers, which send
 * open-browser events back to this fragment through eventFlow, while OK pops the back stack. The
 * platform also picks the analytics screen sent on view creation and the Repro event tracked on
 * resume, and an unmatched platform sends the user home.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.completion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import analytics.AnalyticsReporter
import browser.BrowserOpener
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.ext.observe
import app.uicommon.ext.setup
import dagger.hilt.android.AndroidEntryPoint
import navigation.HomeNavigator
import io.repro.android.Repro
import javax.inject.Inject
import ui.navigation.ScreenNavigator
import app.res.StringIds
import app.fragment.result.NavigationSource
import app.ui.compose.AppTheme
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen

@AndroidEntryPoint
class RegisterPartnerCompletionFragment : HiltRegisterPartnerCompletionFragment(),
    NavigationSource<RegisterPartnerCompletionDirections.Companion>, ScreenNavigator {

    /**
     * Exposes the generated directions companion as this fragment's navigation source value.
     */
    override fun resolveValue() = RegisterPartnerCompletionDirections.Companion

    private val args by navArgs<RegisterPartnerCompletionFragmentArgs>()
    private val viewModel by viewModels<RegisterPartnerCompletionViewModel>()

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate rather than onCreateView, so the flag is set once per fragment
        // instance, though a recreated fragment calls it again on the same retained view model.
        viewModel.markCompleted()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).setup {
        setContent {
            AppTheme {
                RegisterPartnerCompletionScreen(
                    platform = args.platform,
                    onHowToRegisterPartnerClick = viewModel::onClickProcedure,
                    onRegistrationFailureButtonClick = viewModel::onClickTroubleshooting,
                    onOkButtonClick = {
                        findNavController().popBackStack(
                            args.returnDestinationId,
                            true
                        )
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Repro event name is the shared prefix followed by the screen's tracking name
        when {
            // Runs on every resume, so coming back to this screen tracks the event again; isApp is
            // tested first, so any platform it accepts gets the app name even if it equals AFP or
            // MAMORINO.
            BffPlatform.isApp(args.platform) -> {
                Repro.track("${StringSource.fromResource(StringIds.reproEventPrefix).getString(requireContext())}${AnalyticsScreen.PARTNER_REGISTER_COMPLETE_APP.trackingName}")
            }

            args.platform == BffPlatform.AFP -> {
                Repro.track("${StringSource.fromResource(StringIds.reproEventPrefix).getString(requireContext())}${AnalyticsScreen.PARTNER_REGISTER_COMPLETE_AFP.trackingName}")
            }

            args.platform == BffPlatform.MAMORINO -> {
                Repro.track("${StringSource.fromResource(StringIds.reproEventPrefix).getString(requireContext())}${AnalyticsScreen.PARTNER_REGISTER_COMPLETE_MAMORINO.trackingName}")
            }

            else -> {
                // No screen name exists for other platforms, so the user is sent home;
                // onViewCreated does the same, so this runs in both callbacks.
                HomeNavigator.navigateHome()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.apply {
            // Same branch order as in onResume, here choosing which screen event
            // sendScreenOnViewLifecycle reports through the injected tracker.
            when {
                BffPlatform.isApp(args.platform) -> {
                    sendScreenOnViewLifecycle(
                        eventTracker,
                        AnalyticsEvent.ScreenEvent(AnalyticsScreen.PARTNER_REGISTER_COMPLETE_APP)
                    )
                }

                args.platform == BffPlatform.AFP -> {
                    sendScreenOnViewLifecycle(
                        eventTracker,
                        AnalyticsEvent.ScreenEvent(AnalyticsScreen.PARTNER_REGISTER_COMPLETE_AFP)
                    )
                }

                args.platform == BffPlatform.MAMORINO -> {
                    sendScreenOnViewLifecycle(
                        eventTracker,
                        AnalyticsEvent.ScreenEvent(AnalyticsScreen.PARTNER_REGISTER_COMPLETE_MAMORINO)
                    )
                }

                else -> {
                    HomeNavigator.navigateHome()
                }
            }
        }

        // Collection follows the view lifecycle, so browser events only open pages while the view
        // exists.
        viewModel.eventFlow.observe(viewLifecycleOwner) { event ->
            when (event) {
                is RegisterPartnerCompletionViewModel.Event.OpenBrowser -> {
                    // Skipped when the fragment has no context, such as after it is detached.
                    context?.also { BrowserOpener.openUri(it, event.uri) }
                }
            }
        }
    }
}
