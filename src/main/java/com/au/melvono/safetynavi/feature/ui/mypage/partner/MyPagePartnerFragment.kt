/*
 * Shows the partner section of the user's page as a Compose screen and forwards each user action
 * to a view model. The fragment renders the view model's UI state and turns its back-navigation
 * event into a pop of the navigation back stack. It reports the screen to two analytics channels.
 * Each time its view is created, it asks for a fresh partnership load.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partner

import analytics.AnalyticsReporter
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import app.fragment.result.NavigationSource
import app.res.StringIds
import app.ui.compose.AppTheme
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import app.uicommon.ext.setup
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.ext.observe
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import io.repro.android.Repro
import javax.inject.Inject

@AndroidEntryPoint
class MyPagePartnerFragment :
    HiltMyPagePartnerFragmentBase(),
    NavigationSource<MyPagePartnerFragmentDirections.Companion> {
    
    @Inject
    lateinit var eventTracker: AnalyticsReporter

    /**
     * The navigate { } call for partnership clicks builds its action from this value, which is why
     * toNameEditAction resolves inside that lambda.
     */
    override fun resolveValue(): MyPagePartnerFragmentDirections.Companion = MyPagePartnerFragmentDirections
    
    private val viewModel: MyPagePartnerViewModel by viewModels()
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    // collectAsStateWithLifecycle collects only while the lifecycle is at least
                    // started, so state changes arriving in the background are picked up on return
                    // rather than recomposed off-screen.
                    val uiModel = viewModel.uiState.collectAsStateWithLifecycle().value
                    MyPagePartnerScreen(
                        uiModel = uiModel,
                        onPartnerButtonClick = viewModel::onClickDeleteButton,
                        onBackClick = { this@MyPagePartnerFragment.findNavController().popBackStack() },
                        onPartnershipClick = {
                            navigate { toNameEditAction(it) }
                        },
                        onIconSelected = viewModel::onSelectIcon,
                        onTemporaryAlertClick = viewModel::onClickResendButton,
                        onTemporaryPartnerButtonClick = viewModel::onClickCancelButton,
                        onActionClick = viewModel::onClickReloadButton,
                    )
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from name editing tracks the screen again. The
        // tracked name is the resource prefix joined to the screen name.
        Repro.track(
            StringSource.fromResource(StringIds.reproScreenPrefix).getString(requireContext()) +
                    AnalyticsScreen.MYPAGE_PARTNER_INFO.screenName
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendScreenOnViewLifecycle(eventTracker, AnalyticsEvent.ScreenEvent(AnalyticsScreen.MYPAGE_PARTNER_INFO))
        // Observing with viewLifecycleOwner ties delivery to the current view, so a
        // back-navigation event is not handled after the view is destroyed.
        viewModel.event.observe(viewLifecycleOwner) {
            when (it) {
                MyPagePartnerViewModel.Event.NavigateBack -> this.findNavController().popBackStack()
            }
        }
        // This is called after the observer is registered and on every view creation, so returning
        // from the back stack reloads the partnership.
        viewModel.refreshPartnership()
    }
}
