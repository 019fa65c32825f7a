/*
 * Decides at creation whether the app can go straight to the main screen or must show the start
 * navigation graph, using the view model's stable-launch check. A stable launch reloads the
 * account and then opens MainActivity. Otherwise the start graph is installed, and the view-model
 * and auth flows are observed to restart the app, open main, forward deep links to the current
 * fragment or show dialogs. While started, the activity listens for a force-update broadcast and
 * runs the client authentication check, stopping both in onStop.
 */
package com.au.melvono.safetynavi.familyshare

import activity.ReceiverCompat
import app.activity.restartApp
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import auth.AuCredentials
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.au.melvono.safetynavi.familyshare.delegation.BackgroundLocationDelegation
import com.au.melvono.safetynavi.familyshare.delegation.LocationSettingDelegation
import com.au.melvono.safetynavi.familyshare.delegation.NotificationDelegation
import com.au.melvono.safetynavi.feature.ui.onboarding.integratedtutorial.IntegrateTutorialFragment
import com.au.melvono.safetynavi.feature.ui.service.logging.LoggingService
import com.au.melvono.safetynavi.uicommon.ext.observe
import app.uicommon.ext.getDeepLinkUri
import app.uicommon.ext.showAlertDialogFromModel
import navigation.DeepLinkReceiver
import startup.AppInitializer

/**
 * Entry activity of the app. The root fragment of the navigation controller
 * is managed by this activity.
 */
class StartActivity : HiltStartActivity(R.layout.app_activity_start) {
    companion object {
        fun createIntent(context: Context): Intent = Intent(context, StartActivity::class.java)
    }


    private val viewModel: StartActivityViewModel by viewModels()
    private val authViewModel: ActivityAuthViewModel by viewModels()

    /**
     * Stays false until resumeFlow emits; onStart hands it to resumeAuthCheck, so the check
     * resumes only on a start after that emission.
     */
    private var resumeAllowed = false

    private val forceUpdateReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            openForceUpdate()
        }
    }

    /**
     * Set once in onCreate from the view model; openMain passes its negation to MainActivity, so a
     * stable launch passes false and a non-stable one passes true.
     */
    private var isStableLaunch = true

    init {
        LocationSettingDelegation(this)
        BackgroundLocationDelegation(this)
        NotificationDelegation(this)
    }

    /**
     * requireNotNull throws if the container holds no fragment or one that is not a
     * NavHostFragment.
     */
    private val navHostFragment: NavHostFragment
        get() {
            val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_start)
            return requireNotNull(fragment as? NavHostFragment)
        }

    private fun observeEvents() {
        viewModel.restartFlow.observe(this) {
            restartApp()
        }

        viewModel.mainNavigationFlow.observe(this) {
            openMain()
        }

        viewModel.resumeFlow.observe(this) {
            // resume the client authentication check when onStart is called.
            resumeAllowed = true
        }

        viewModel.eventFlow.observe(this) {
            when (it) {
                is StartActivityViewModel.Event.HandleInFragment -> {
                    // Only the last child fragment of the nav host gets the action, and only if it
                    // implements DeepLinkReceiver; otherwise the deep link is dropped.
                    val currentFragment = navHostFragment.childFragmentManager.fragments.last()
                    (currentFragment as? DeepLinkReceiver)?.onDeepLink(it.action)
                }
            }
        }

        authViewModel.eventFlow.observe(this) { event ->
            when (event) {
                is ActivityAuthViewModel.ViewEvent.ShowDialog -> {
                    showAlertDialogFromModel(event.dialogUiModel)
                }

                ActivityAuthViewModel.ViewEvent.ForceRestart -> {
                    restartApp()
                }

                ActivityAuthViewModel.ViewEvent.StopLoggingService -> {
                    LoggingService.stopLogging(this)
                }
            }
        }
    }

    private fun openForceUpdate() {
        startActivity(ForceUpdateActivity.createIntent(this))
        finish()
    }

    private fun openMain() {
        // The check is launched in the view model's scope, so it does not hold up starting
        // MainActivity and finishing.
        viewModel.checkStableLaunchedApplication()
        startActivity(
            MainActivity.createIntent(this, intent.getDeepLinkUri(), isStableLaunch.not())
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppInitializer.init(this)

        // A recreated activity is never restored: super gets null, so no saved fragments come
        // back, and the app restarts instead.
        if (savedInstanceState != null) {
            super.onCreate(null)
            restartApp()
            return
        }

        super.onCreate(null)

        isStableLaunch = viewModel.isStableLaunch()
        // A stable launch loads the account again, then opens the main screen and finishes; it
        // never subscribes to the flows, so their emissions go unobserved, and its nav host gets
        // no onboarding graph. A failed login shows its error dialog, whose button tries again.
        if (isStableLaunch) {
            viewModel.reloadAccount(object : AuCredentials {
                override fun currentActivity() = this@StartActivity
            }, onFailed = { showAlertDialogFromModel(it) }) { openMain() }
            return
        } else {
            navHostFragment.navController.setGraph(R.xml.start_navigation)
            observeEvents()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later deep links go through the view model; only tab actions that are also in-fragment
        // actions come back as events, and those are observed only on a non-stable launch.
        viewModel.handleIntent(intent)
    }

    override fun onRestart() {
        super.onRestart()
        // A stable launch has no onboarding screens.
        if (isStableLaunch) return

        val currentFragment = navHostFragment.childFragmentManager.fragments.last()
        // Returning to the tutorial after the activity was stopped restarts the whole app.
        if (currentFragment is IntegrateTutorialFragment) {
            restartApp()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered on each onStart and unregistered in onStop, so a force_update broadcast opens
        // the update screen only while the activity is started.
        ReceiverCompat.register(
            this,
            forceUpdateReceiver,
            IntentFilter("force_update")
        )
        authViewModel.resumeAuthCheck(resumeAllowed)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(forceUpdateReceiver)

        // stop the client authentication check.
        authViewModel.stopAuthCheck()
    }

}
