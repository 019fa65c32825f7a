/*
 * Shows the login member-select screen in Compose and turns its clicks and the view model's
 * one-off events into navigation. The fragment passes itself to the view model as the credentials
 * object, which reaches the host activity through currentActivity. At creation it loads the role
 * mode and may start login at once. Once the view exists, it reports the screen and collects
 * events, and each resume sends a Repro tracking call.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.login

import analytics.AnalyticsReporter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import app.fragment.result.NavigationSource
import app.res.StringIds
import app.ui.compose.AppTheme
import app.uicommon.ext.setup
import auth.AuCredentials
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.ext.observe
import dagger.hilt.android.AndroidEntryPoint
import io.repro.android.Repro
import javax.inject.Inject
import kotlinx.coroutines.launch
import model.relation.Relation
import ui.navigation.ScreenNavigator

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment(),
    NavigationSource<LoginNavigation.Companion> , ScreenNavigator, AuCredentials {

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    private var hasViewBeenCreated = false
    /**
     * The navigate blocks below call toHome and toAuIdPage on this companion.
     */
    override fun resolveValue() = LoginNavigation
    /**
     * Scoped to this fragment and created on first use, which is the role load in onCreate.
     */
    private val viewModel: LoginViewModel by viewModels()

    /**
     * Null while the fragment is not attached to an activity.
     */
    override fun currentActivity() = activity

    private fun activityFinish() {
        activity?.finish()
    }

    private fun navigateToHome() {
        navigate { toHome() }
    }

    private fun observeEvents() {
        // Registers against the view lifecycle owner, so each new view subscribes again; events
        // other than these two are ignored.
        viewModel.eventFlow.observe(viewLifecycleOwner) { event ->
            if (event == LoginViewModel.UiEvent.NavigateNextPage) {
                navigateToHome()
            } else if (event == LoginViewModel.UiEvent.NavigateAuIdPage) {
                navigate { toAuIdPage() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads the role mode without blocking the main thread; any role other than Relation.NONE
        // starts login right away, otherwise the user chooses on the screen.
        lifecycleScope.launch {
            if (viewModel.loadRoleMode() != Relation.NONE) {
                viewModel.login(this@LoginFragment)
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).setup {
        setContent {
            AppTheme {
                // Parent login and retry pass this fragment as credentials, child login goes to
                // the view model without it, and finish closes the whole activity.
                LoginSelectScreen(uiModel = viewModel.getUiState(),
                    onClickParentLogin = {
                        viewModel.startParentLogin(this@LoginFragment)
                    },
                    onClickChildLogin = viewModel::startChildLogin,
                    onClickRetryLogin = {
                        viewModel.login(this@LoginFragment)
                    },
                    onFinishActivity = ::activityFinish
                )

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, unlike the screen event below, which is tied to the view
        // lifecycle; the name is the resource prefix followed by MEMBER_SELECT's tracking name.
        Repro.track(
            StringSource.fromResource(StringIds.reproTrackingPrefix).getString(requireContext()) +
                AnalyticsScreen.MEMBER_SELECT.trackingName()
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendScreenOnViewLifecycle(
            eventTracker,
            AnalyticsEvent.ScreenEvent(AnalyticsScreen.MEMBER_SELECT)
        )
        // Called here, not in onCreate, because viewLifecycleOwner exists only once the view is
        // created.
        observeEvents()


        if (!hasViewBeenCreated) {
            hasViewBeenCreated = true
        }
    }
}
