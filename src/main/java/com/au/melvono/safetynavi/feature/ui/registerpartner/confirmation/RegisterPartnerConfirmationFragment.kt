/*
 * Hosts the partner-registration confirmation screen in Compose and turns its view model's events
 * into navigation. Back goes straight to the NavController, while close and the next step go
 * through ScreenNavigator's navigate block, and register is forwarded to the view model. When the
 * view model emits NavigateToNext, the fragment opens the completion screen with the event's
 * platform and DefaultValues.RETURN_DESTINATION_ID.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.fragment.result.NavigationSource
import app.res.DefaultValues
import app.ui.compose.AppTheme
import app.uicommon.ext.setup
import com.au.melvono.safetynavi.uicommon.ext.observe
import dagger.hilt.android.AndroidEntryPoint
import ui.navigation.ScreenNavigator

@AndroidEntryPoint
class RegisterPartnerConfirmationFragment : HiltRegisterPartnerConfirmationFragment(),
    NavigationSource<RegisterPartnerConfirmationFragmentDirections.Companion>, ScreenNavigator {

    override fun resolveValue() = RegisterPartnerConfirmationFragmentDirections.Companion

    private val viewModel by viewModels<RegisterPartnerConfirmationViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    RegisterPartnerConfirmationScreen(
                        uiModel = viewModel.getUiState(),
                        onBackButtonClick = {
                            findNavController().navigateUp()
                        },
                        onCloseButtonClick = {
                             navigate {
                                navigateUp()
                            }
                        },
                        onRegisterClick = viewModel::onRegisterClick
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner rather than the fragment, and registered here so that
        // each recreated view gets its own observer.
        viewModel.eventFlow.observe(viewLifecycleOwner) { event ->
            when (event) {
                is RegisterPartnerConfirmationViewModel.NavigationEvent.NavigateToNext -> navigate {
                    toRegisterPartnerCompletion(
                        platform = event.platform,
                        returnDestinationId = DefaultValues.RETURN_DESTINATION_ID
                    )
                }
            }
        }
    }
}
