/*
 * Hosts the user-info check screen in Compose: it renders the view model's UI model, passes user
 * selection to the view model and finishes the activity on request. It navigates to the result
 * screen from three paths: checkUserInfo returning true after the view is created, a NavigateNext
 * event, or resuming while the view model's processing flag is set. The view model comes from
 * viewModels(), so it is scoped to this fragment and outlives view recreation.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.userinfocheck

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.au.melvono.safetynavi.uicommon.ext.observe
import app.uicommon.ext.setup
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.fragment.result.NavigationSource
import ui.navigation.ScreenNavigator
import app.ui.compose.AppTheme

class UserInfoCheckFragment : HiltUserInfoCheckFragment(), NavigationSource<UserInfoCheckModule.Companion>, ScreenNavigator {

    private val directions = UserInfoCheckModule.Companion

    /**
     * Hands the companion of UserInfoCheckModule to the NavigationSource contract, which is where
     * navigate's lambda gets its target.
     */
    override fun resolveValue(): UserInfoCheckModule.Companion = directions

    private val viewModel: UserInfoCheckViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).setup {
        setContent {
            AppTheme {
                // Collection pauses while the lifecycle is below STARTED, and each new UI model
                // recomposes the screen.
                val uiModel = viewModel.uiModel.collectAsStateWithLifecycle().value
                UserInfoCheckScreen(uiModel, viewModel::selectUser, this@UserInfoCheckFragment::activityFinish)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Covers a return to this fragment while the view model reports processing, navigating
        // again without waiting for a new event.
        if (viewModel.processing) navigateToResult()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs the check off the calling frame without blocking the main thread, and a ready result
        // navigates away.
        viewLifecycleOwner.lifecycleScope.launch {
            if (viewModel.checkUserInfo()) navigateToResult()
        }
        // Bound to the view lifecycle, so events stop being handled once the view is destroyed.
        viewModel.eventFlow.observe(viewLifecycleOwner) { event ->
            when (event) {
                UserInfoCheckViewModel.UiEvent.NavigateNext -> navigateToResult()
            }
        }
    }

    private fun activityFinish() {
        // activity is null while the fragment is detached, and finish is then skipped.
        activity?.finish()
    }

    private fun navigateToResult() = navigate { action() }

}
