/*
 * Shows the onboarding screen where the user enters a name, then sends that name on to the
 * user-icon step. If a name is already stored, creation skips straight to that step. A screen
 * event goes to the injected reporter once the view exists, and a Repro event is sent on each
 * resume. Back press finishes the host activity instead of returning to a previous screen.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.userSettingName

import analytics.AnalyticsReporter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import io.repro.android.Repro
import javax.inject.Inject
import app.fragment.result.NavigationSource
import app.res.StringIds
import ui.navigation.ScreenNavigator
import app.ui.compose.AppTheme
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import app.uicommon.ext.setup

class UserSettingsNameFragment : HiltUserSettingsNameFragment() , NavigationSource<UserSettingsNameFragmentDirections.Companion>,ScreenNavigator {

    @Inject
    lateinit var eventTracker: AnalyticsReporter

    /**
     * The companion holds the factory for the route to the icon step. resolveValue hands it out,
     * so the lambda passed to navigate can call toSettingUserIcon.
     */
    private val directions = UserSettingsNameFragmentDirections.Companion

    private val viewModel: UserSettingsNameViewModel by viewModels()

    override fun resolveValue(): UserSettingsNameFragmentDirections.Companion = directions

    private fun navigateToUserName(userName: String) {
        navigate { toSettingUserIcon(userName) }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null stored name leaves this screen at once, before any view is built. A null name
        // keeps the user here to type one.
        viewModel.userName?.let {
            navigateToUserName(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).setup {
        setContent {
            AppTheme {
                UserSettingNameScreen(
                    onClickNextButton = {
                        navigateToUserName(it)
                    }
                )
            }
        }
    }
    override fun onResume() {
        super.onResume()

        // The event name is the prefix string from resources followed by the screen name. It is
        // sent on every resume, so coming back from the background tracks the screen again.
        Repro.track(
            "${StringSource.fromResource(
                StringIds.reproEventPrefix
            ).getString(requireContext())}${AnalyticsScreen.REGISTER_USER_NAME.screenName}"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendScreenOnViewLifecycle(eventTracker, AnalyticsEvent.ScreenEvent(AnalyticsScreen.REGISTER_USER_NAME))
        // The callback is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed. It is created enabled (true), so it takes the back press before the default
        // handling can pop the back stack.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back press closes the host activity
                activity?.finish()
            }
        })

    }

}
