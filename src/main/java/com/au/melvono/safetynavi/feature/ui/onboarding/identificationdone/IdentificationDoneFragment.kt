/*
 * Shows the identification-done screen in Compose, wiring its dismiss action to the view model's
 * role change and its finish action to closing the host activity. Each time the fragment resumes,
 * it checks the role synchronously. A child role moves straight on to the next destination, while
 * any other role logs screen analytics and asks the view model to send an SMS. Stopping the
 * fragment closes the activity unless the role is child.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.identificationdone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import analytics.AnalyticsReporter
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import app.fragment.result.NavigationSource
import app.res.StringIds
import app.ui.compose.AppTheme
import app.uicommon.ext.setup
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import io.repro.android.Repro
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class IdentificationDoneFragment :
    HiltIdentificationDoneFragment(),
    NavigationSource<IdentificationDoneDestination.Companion> {

    /**
     * resolveValue returns this companion to NavigationSource.
     */
    private val navigator = IdentificationDoneDestination
    @Inject
    lateinit var eventTracker: AnalyticsReporter
    private val viewModel: IdentificationDoneViewModel by viewModels()

    private fun activityFinish() {
        activity?.finish()
    }

    private fun navigateToNext() {
        navigate { createDestination() }
    }

    override fun resolveValue() = navigator

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    IdentificationDoneScreen(
                        uiModel = viewModel.getUiState(),
                        onDismiss = viewModel::onClickChangeRoleChild,
                        onFinishActivity = ::activityFinish
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Blocks the main thread until the role lookup returns.
        val isSkip = runBlocking { viewModel.isChildRole() }
        if (isSkip) {
            navigateToNext()
        } else {
            val screen = AnalyticsScreen.MEMBER_VERIFICATION
            // Runs only for non-child roles; the tracked event name is the string resource prefix
            // followed by the screen name.
            sendScreenOnViewLifecycle(eventTracker, AnalyticsEvent.ScreenEvent(screen))
            // 計測用
            Repro.track(StringSource.fromResource(StringIds.reproEventPrefix).getString(requireContext()) + screen.screenName)

            // Called on every resume, not only the first.
            viewModel.trySendAdSms()
        }
    }

    override fun onStop() {
        super.onStop()

        // Blocks again to recheck the role, so the activity stays open only for a child role.
        runBlocking {
            if (!viewModel.isChildRole()) {
                activityFinish()
            }
        }
    }

}
