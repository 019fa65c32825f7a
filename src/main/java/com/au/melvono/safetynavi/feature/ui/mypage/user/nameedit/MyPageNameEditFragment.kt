/*
 * Hosts the user-name edit screen in a ComposeView and turns the view model's events into
 * navigation. The screen reads the view model's state through collectAsStateWithLifecycle and
 * sends back and confirm taps to it. The events observed from onViewCreated close the screen.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.user.nameedit

import analytics.AnalyticsReporter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import app.ui.compose.AppTheme
import app.uicommon.ext.setup
import com.au.melvono.safetynavi.uicommon.ext.observe
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * MyPage のユーザー名編集画面。保存に成功すると前の画面に戻る。
 */
@AndroidEntryPoint
class MyPageNameEditFragment : HiltNameEditFragment() {

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    /**
     * Scoped to this fragment, so the same instance is kept across recreations of its view.
     */
    private val viewModel: MyPageNameEditViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).setup {
        setContent {
            AppTheme {
                val uiModel by viewModel.uiState.collectAsStateWithLifecycle()
                MyPageNameEditScreen(
                    uiModel = uiModel,
                    onNavigationClick = { findNavController().navigateUp() },
                    onConfirm = viewModel::onClickSaveButton
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                // Both the back arrow and a CloseScreen event lead to navigateUp.
                MyPageNameEditViewModel.Event.CloseScreen -> findNavController().navigateUp()
                // The saved name shows on the user screen it returns to.
                MyPageNameEditViewModel.Event.ShowSavedMessage -> Unit
            }
        }
    }
}
