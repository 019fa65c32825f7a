/*
 * Hosts the member quit screen as Compose UI inside a Hilt-injected fragment. The view model's
 * state flow is collected with lifecycle awareness and passed to the screen as its current UI
 * model. The quit button forwards to the view model's agree handler. The back and cancel actions
 * both pop the navigation stack.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.memberquit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.findNavController

import dagger.hilt.android.AndroidEntryPoint

import app.uicommon.ext.setup

import ui.navigation.ScreenNavigator

import app.ui.compose.AppTheme

@AndroidEntryPoint
class MemberQuitFragment : HiltMemberQuitFragmentBase(), ScreenNavigator {

    private val viewModel by viewModels<MemberQuitViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    // Back and cancel behave the same way: each calls navigateUp on the nav
                    // controller found from this ComposeView, so the view must be attached under a
                    // navigation host when clicked.
                    MemberQuitScreen(
                        uiModel = viewModel.stateFlow.collectAsStateWithLifecycle().value,
                        onBackClick = { this@setup.findNavController().navigateUp() },
                        onMemberQuitClick = viewModel::onAgreeButtonClick,
                        onCancelClick = { this@setup.findNavController().navigateUp() }
                    )
                }
            }
        }
}
