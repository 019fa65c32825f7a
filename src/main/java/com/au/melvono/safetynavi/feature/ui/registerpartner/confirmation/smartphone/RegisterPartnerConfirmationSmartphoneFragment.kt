/*
 * Hosts a Compose screen for confirming a partner registration from a user search input. The view
 * model is built through an assisted factory from that navigation argument. The screen's callbacks
 * either pop the back stack or start the view model's registration. When the view model emits
 * RegisterCompleted, the fragment moves to the completion screen and passes along the same return
 * destination. Screen analytics go to the injected reporter when the view is created and to Repro
 * on each resume.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation.smartphone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import analytics.AnalyticsReporter
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import app.fragment.result.NavigationSource
import app.res.DefaultValues
import app.res.StringIds
import app.ui.compose.AppTheme
import app.uicommon.ext.setup
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.ext.observe
import io.repro.android.Repro
import javax.inject.Inject
import ui.navigation.ScreenNavigator

class RegisterPartnerConfirmationSmartphoneFragment :
    HiltRegisterPartnerConfirmationSmartphoneFragment(),
    NavigationSource<RegisterPartnerConfirmationSmartphoneDirections.Companion>,
    ScreenNavigator {

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    @Inject
    lateinit var viewModelFactory: RegisterPartnerConfirmationSmartphoneViewModel.ViewModelAssistedFactory

    /**
     * The view model is created lazily on first access, and its factory reads
     * args.userSearchInputArg, which comes from the fragment's arguments bundle.
     */
    private val viewModel: RegisterPartnerConfirmationSmartphoneViewModel by viewModels {
        RegisterPartnerConfirmationSmartphoneViewModel.provideFactory(viewModelFactory, args.userSearchInputArg)
    }

    override fun resolveValue(): RegisterPartnerConfirmationSmartphoneDirections.Companion =
        RegisterPartnerConfirmationSmartphoneDirections

    private val args: RegisterPartnerConfirmationSmartphoneFragmentArgs by navArgs()

    // Falls back to the default destination when no return destination was passed.
    private val returnDestinationId: Int
        get() = args.returnDestinationId?.id ?: DefaultValues.defaultDestinationId

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    // onBack pops only this screen, while onNavigateToReturn pops everything up to
                    // returnDestinationId, including that destination itself, because the
                    // inclusive flag is true.
                    RegisterPartnerConfirmationSmartphoneScreen(
                        uiState = viewModel.uiState,
                        userSearchInput = args.userSearchInputArg,
                        onBack = { findNavController().popBackStack() },
                        onNavigateToReturn = {
                            findNavController().popBackStack(returnDestinationId, true)
                        },
                        onRegister = viewModel::registerPartner,
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The event name is the localized prefix string joined with the screen path, and it is
        // sent on every resume, including a return from the background.
        Repro.track("${StringSource.fromResource(StringIds.reproScreenPrefix).getString(requireContext())}${AnalyticsScreen.PARTNER_REGISTER_CONFIRM.path()}")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendScreenOnViewLifecycle(eventTracker, AnalyticsEvent.ScreenEvent(AnalyticsScreen.PARTNER_REGISTER_CONFIRM))
        // Observing against viewLifecycleOwner ties the event handling to the view rather than to
        // the fragment.
        viewModel.viewEvents.observe(viewLifecycleOwner) {
            when (it) {
                is RegisterPartnerConfirmationSmartphoneViewModel.ViewEvent.RegisterCompleted -> {
                    navigate {
                        // Passing the same returnDestinationId lets the completion screen unwind
                        // to the place this flow was entered from.
                        toRegisterPartnerCompletion(BffPlatform.V2_ANDROID, returnDestinationId)
                    }
                }
            }
        }
    }
}
