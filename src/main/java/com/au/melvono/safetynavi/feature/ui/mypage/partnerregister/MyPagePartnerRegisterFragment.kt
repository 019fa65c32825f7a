/*
 * Hosts the partner registration screen in a ComposeView inside AppTheme, passing the view model's
 * state and button handlers to the screen. Leaving the screen happens in one of two ways: the
 * close button pops the back stack directly, or the view model emits a Finish event that the
 * fragment observes.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partnerregister

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.au.melvono.safetynavi.uicommon.ext.observe
import app.uicommon.ext.setup
import app.ui.compose.AppTheme

class MyPagePartnerRegisterFragment : HiltPartnerRegisterFragment() {

  /**
   * Scoped to this fragment by viewModels(), so the same instance survives configuration changes
   * and serves both onCreateView and onViewCreated.
   */
  private val viewModel: MyPagePartnerRegisterViewModel by viewModels()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = ComposeView(requireContext()).setup {
    setContent {
      AppTheme {
        MyPagePartnerRegisterScreen(
          uiModel = viewModel.state,
          onClickCloseButton = { findNavController().popBackStack() },
          onClickAgreeButton = viewModel::onAgreeButtonClick,
          onClickRejectButton = viewModel::onRejectButtonClick,
        )
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Observed with viewLifecycleOwner so the observation follows the view's lifetime rather than
    // the fragment's.
    viewModel.events.observe(viewLifecycleOwner) { event ->
      when (event) {
        MyPagePartnerRegisterViewModel.Event.Finish -> findNavController().popBackStack()
      }
    }
  }
}
