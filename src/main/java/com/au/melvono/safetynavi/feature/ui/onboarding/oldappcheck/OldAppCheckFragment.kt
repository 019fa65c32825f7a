/*
 * Hosts the old-app check screen in a ComposeView and moves on once the previous app is no longer
 * installed. The view model drives the screen: its dialogModel goes into OldAppCheckScreen, and
 * the delete-app click goes back to the view model. When the dialog's positive button is pressed,
 * the view model emits OpenAnshinNavi, which this fragment collects. On every resume the fragment
 * checks whether the previous app is installed and, if it is not, navigates forward.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.oldappcheck

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.model.AppInfo
import com.au.melvono.safetynavi.uicommon.ext.observe
import app.uicommon.ext.setup
import dagger.hilt.android.AndroidEntryPoint
import helper.AppIconHelper
import app.fragment.result.NavigationSource
import ui.navigation.ScreenNavigator
import app.ui.compose.AppTheme
import app.util.isInstalled

@AndroidEntryPoint
internal class OldAppCheckFragment : Hilt_OldAppCheckFragment(), NavigationSource<OldAppCheckDestination.Companion>,
    ScreenNavigator {

    override fun resolveValue() = OldAppCheckDestination.Companion

    /**
     * The check runs on each resume, not once at creation, so the screen advances when the user
     * returns after removing the app elsewhere.
     */
    override fun onResume() {
        super.onResume()

        navigateIfNotInstalled()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    OldAppCheckScreen(
                        dialogModel = viewModel.dialogModel,
                        onClickShowDeleteAppDialog = viewModel::onClickShowDeleteAppDialog
                    )
                }
            }
        }
    }

    private val viewModel: OldAppCheckViewModel by viewModels()

    // Move on only when the previous app is no longer installed.
    private fun navigateIfNotInstalled() {
        if (!requireContext().isInstalled(AppInfo.PREVIOUS_ANSHIN_NAVI)) {
            navigateToNext()
        }
    }

    private fun navigateToNext() {
        navigate { action }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeEvents()
    }

    /**
     * Collection is bound to viewLifecycleOwner, which exists only from onViewCreated on, so it
     * stops when the view is destroyed.
     */
    private fun observeEvents() {
        viewModel.eventFlow.observe(viewLifecycleOwner) { event ->
            when (event) {
                OldAppCheckViewModel.Event.OpenAnshinNavi -> {
                    AppIconHelper.saveIcon(requireContext(), AppInfo.PREVIOUS_ANSHIN_NAVI)
                }
            }
        }
    }
}
