/*
 * Hosts the partner information entry screen inside a ComposeView and connects its state and
 * callbacks to a view model built from the partner navigation argument. The screen reads its form
 * state from the view model and writes edits back to it. Next-button clicks go to the view model,
 * whose events move forward to the icon step or to the error screen. Back pops the stack, while
 * close follows the actionBack direction. Analytics screen events go through
 * sendScreenOnViewLifecycle, and Repro tracks the screen on every resume.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister

import analytics.AnalyticsReporter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.ext.observe
import app.uicommon.ext.setup
import dagger.hilt.android.AndroidEntryPoint
import io.repro.android.Repro
import javax.inject.Inject
import app.fragment.result.NavigationSource
import resources.R
import ui.navigation.ScreenNavigator
import app.ui.compose.AppTheme
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen

/**
 * パートナー情報入力画面
 */
@AndroidEntryPoint
class RegisterPartnerInformationFragment :
    HiltRegisterPartnerInformationFragment(),
    NavigationSource<RegisterPartnerInformationFragmentDirections.Companion>,
    ScreenNavigator {

    /**
     * Supplies the Directions companion whose actionBack, toRegisterPartnerIcon and
     * toRegisterPartnerError are called inside the navigate blocks below.
     */
    override fun resolveValue() = RegisterPartnerInformationFragmentDirections
    private val argumentViewModel: RegisterPartnerInformationFragmentArgs by navArgs()

    /**
     * The view model is created lazily on first access, so the injected factory and the navArgs
     * partner are already available when the factory builds it.
     */
    private val viewModel: RegisterPartnerInformationViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = {
            RegisterPartnerInformationViewModel.provideFactory(
                viewModelFactory,
                argumentViewModel.partner
            )
        }
    )

    @Inject
    lateinit var viewModelFactory: RegisterPartnerInformationViewModel.ViewModelAssistedFactory

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    // The view model owns the form state, so edits survive configuration changes.
                    RegisterPartnerInformationScreen(
                        uiModel = viewModel.getUiState(),
                        onChangeUiModel = viewModel::setUiState,
                        onClickNextButton = viewModel::onNextButtonClick,
                        onBackButtonClick = {
                            findNavController().popBackStack()
                        },
                        onCloseButtonClick = {
                            navigate {
                                // Close uses a generated direction rather than a plain pop, unlike
                                // the back button above.
                                actionBack()
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The tracked name is the repro_screen_prefix string followed by the analytics screen
        // value, and it is sent again each time the fragment returns to the foreground.
        Repro.track(
            StringSource.fromResource(R.string.repro_screen_prefix).getString(requireContext())
                    + AnalyticsScreen.PARTNER_REGISTER_LEGACY_INFORMATION_REGISTER.value
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sendScreenOnViewLifecycle(
            eventTracker = eventTracker,
            screenEvent = AnalyticsEvent.ScreenEvent(AnalyticsScreen.PARTNER_REGISTER_LEGACY_INFORMATION_REGISTER)
        )

        // Collection is tied to viewLifecycleOwner, so navigation only happens while this
        // fragment's view exists.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is RegisterPartnerInformationViewModel.UiEvent.ToRegisterPartnerCompletion -> {
                    // On completion, the partner from the event is carried on to the icon
                    // registration step.
                    navigate { toRegisterPartnerIcon(partner = event.partner) }
                }

                is RegisterPartnerInformationViewModel.UiEvent.ToRegisterPartnerError -> {
                    navigate { toRegisterPartnerError(partner = event.partner) }
                }
            }
        }
    }
}
