/*
 * Hosts the partner registration error screen in a ComposeView. It reads the partner from its
 * navigation arguments, wraps the screen in the app theme and wires up two exits. The pop exit
 * removes this fragment directly through the NavController. The back exit goes through navigate
 * with the BACK action.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerregistererror

import androidx.navigation.NavArgsLazy
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.uicommon.ext.setup
import app.fragment.result.NavigationSource
import ui.navigation.ScreenNavigator
import app.ui.compose.AppTheme

class RegisterPartnerErrorFragment : HiltRegisterPartnerErrorFragment(),
    ScreenNavigator,
    NavigationSource<RegisterPartnerErrorDirections.Companion> {

    /**
     * Hands back the companion that holds toBack, the builder the back exit calls.
     */
    override fun resolveValue(): RegisterPartnerErrorDirections.Companion = RegisterPartnerErrorDirections

    /**
     * The Bundle is parsed on the first read of args. That read happens when the content is first
     * composed, so a fragment with no arguments throws IllegalStateException at that point.
     */
    private val args: RegisterPartnerErrorFragmentArgs by NavArgsLazy(RegisterPartnerErrorFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = requireContext().run {
        ComposeView(context = this).setup {
            setContent {
                AppTheme {
                    RegisterPartnerErrorScreen(
                        partner = args.partner,
                        onPopSelf = { findNavController().popBackStack() },
                        onBack = { navigate { toBack() } },
                    )
                }
            }
        }
    }
}
