/*
 * Hosts the app's main screen: it wires a bottom navigation bar to the nav host's controller and
 * turns events from four view models into navigation, dialogs, app restarts and logging-service
 * calls. onCreate either hands off to StartActivity, or sets up observers and bottom navigation
 * and then reads the operation mode once, both to enable or disable the history tab and to start
 * deep-link handling with the launch intent. Later intents reach the deep-link view model through
 * onNewIntent, and its events drive navController. onStart resumes the auth check and registers
 * the force-update receiver, and onStop stops the check and unregisters the receiver.
 */
package com.au.melvono.safetynavi.familyshare

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.au.melvono.safetynavi.domainmodel.location.ManualFunctionType
import com.au.melvono.safetynavi.familyshare.delegation.LocationSettingDelegation
import com.au.melvono.safetynavi.feature.ui.history.historytop.HistoryTopRoutes
import com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation.smartphone.RegisterPartnerConfirmationSmartphoneFragmentArgs
import com.au.melvono.safetynavi.feature.ui.service.logging.LoggingService
import com.au.melvono.safetynavi.feature.ui.web.WebViewFragmentArgs
import com.au.melvono.safetynavi.uicommon.ext.observe
import com.au.melvono.safetynavi.uicommon.model.DestinationId
import com.au.melvono.safetynavi.uicommon.navigation.BottomNavigationSharedViewModel
import com.au.melvono.safetynavi.uicommon.parameter.web.WebViewInputArg
import com.au.melvono.safetynavi.uicommon.user.UserSearchInputArg
import com.au.melvono.safetynavi.uicommon.viewmodel.DeepLinkSharedViewModel
import app.activity.toNavigationTab
import app.activity.restartApp
import app.activity.toTabId
import app.bff.MapMode
import browser.BrowserOpener
import activity.ReceiverCompat
import app.fragment.result.NavigationTab
import app.uicommon.ext.showAlertDialogFromModel
import kotlinx.coroutines.launch
import navigation.HomeNavigator
import databinding.AppActivityMainBinding
import deeplink.FunctionType
import viewbinding.viewBinding

class MainActivity : HiltMainActivity(R.layout.app_activity_main) {

    companion object {
        /**
         * The returned intent always starts a new task; with clearTask true the existing task is
         * also cleared, so this activity becomes its only activity. A null uri leaves the intent
         * without data.
         */
        fun createIntent(context: Context, uri: Uri?, clearTask: Boolean): Intent {
            return Intent(context, MainActivity::class.java).apply {
                // 起動時の TaskStack の振る舞いを変更する
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (clearTask) {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                // DeppLinkUri を Intent にセットする
                data = uri
            }
        }
    }

    private val binding: AppActivityMainBinding by viewBinding()

    private val mainViewModel: MainActivityViewModel by viewModels()
    private val authViewModel: ActivityAuthViewModel by viewModels()
    private val deepLinkViewModel: DeepLinkSharedViewModel by viewModels()
    private val bottomNavViewModel: BottomNavigationSharedViewModel by viewModels()

    /**
     * Any broadcast that matches the filter registered in onStart replaces this activity with
     * ForceUpdateActivity; the received intent's contents are never read.
     */
    private val forceUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            navigateToForceUpdate()
        }
    }

    /**
     * Runs during construction, before onCreate, and the created object is not stored in any field
     * of this class.
     */
    init {
        LocationSettingDelegation(this)
    }

    /**
     * Looked up on every access rather than cached; requireNotNull throws IllegalArgumentException
     * if the container is missing or does not hold a NavHostFragment, so read it only once the
     * content view exists.
     */
    private val navHostFragment: NavHostFragment
        get() = requireNotNull(
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as? NavHostFragment
        )

    private val navController: NavController
        get() = navHostFragment.navController

    /**
     * Links tab selection to navController, then reports each fragment resumed directly under the
     * nav host to bottomNavViewModel; false means fragments nested deeper are not reported. The
     * resulting ChangeTabVisible events are applied in observeBottomNavigationEvents.
     */
    private fun setupBottomNavigation() {
        binding.bottomNavigation.setupWithNavController(navController)
        navHostFragment.childFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                    super.onFragmentResumed(fm, f)
                    bottomNavViewModel.updateTabVisibility(f)
                }
            },
            false,
        )
    }

    /**
     * Setting selectedItemId goes through the listener installed by setupWithNavController, so a
     * Navigate event also moves navController to that tab; ChangeTabVisible shows or hides the
     * whole bar.
     */
    private fun observeBottomNavigationEvents() {
        bottomNavViewModel.events.observe(this) { event ->
            when (event) {
                is BottomNavigationSharedViewModel.BottomNavigationEvent.Navigate -> {
                    binding.bottomNavigation.selectedItemId = event.tab.toTabId()
                }

                is BottomNavigationSharedViewModel.BottomNavigationEvent.ChangeTabVisible -> {
                    binding.bottomNavigation.isVisible = event.isVisible
                }
            }
        }
    }

    /**
     * Collects the main, auth and deep-link event streams with this activity as lifecycle owner;
     * restartFlow, Dismiss and ForceRestart all end in restartApp.
     */
    private fun observeViewModelEvents() {
        mainViewModel.restartFlow.observe(this) {
            restartApp()
        }
        mainViewModel.eventFlow.observe(this) { event ->
            when (event) {
                is MainActivityViewModel.UiEvent.ShowDialog -> {
                    showAlertDialogFromModel(event.dialogUiModel)
                }

                MainActivityViewModel.UiEvent.Dismiss -> {
                    restartApp()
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
                    LoggingService.stopLogging(context = this)
                }
            }
        }
        deepLinkViewModel.eventFlow.observe(this) { event ->
            when (event) {
                is DeepLinkSharedViewModel.DeepLinkEvent.SelectBottomTab -> {
                    selectBottomNavItem(event.bottomTabType)
                }

                is DeepLinkSharedViewModel.DeepLinkEvent.PartnerFocus -> {
                    // 何もしない
                }

                is DeepLinkSharedViewModel.DeepLinkEvent.PartnerRegister -> {
                    val token = event.token
                    val userInputArg = UserSearchInputArg.Token(token = token)
                    // Returns to the screen the link opened over: the completion pops up to and including the confirmation.
                    val args = RegisterPartnerConfirmationSmartphoneFragmentArgs(userInputArg, DestinationId(R.id.register_partner_confirmation_smartphone_fragment))
                    // Navigates by destination id with the generated Args bundle, so the token
                    // reaches the confirmation screen as a UserSearchInputArg.Token.
                    navController.navigate(R.id.register_partner_confirmation_smartphone_fragment, args.toBundle())
                }

                is DeepLinkSharedViewModel.DeepLinkEvent.HistoryDetail -> {
                    val historyId = event.historyId
                    // Pops back to history_top while keeping it, so the detail opens above the
                    // history list rather than above whatever was showing; if history_top is not
                    // on the back stack, popBackStack returns false and pops nothing.
                    navController.popBackStack(R.id.history_top, false)

                    // Each function type picks its own history route. For example, a TIMER event
                    // with historyId 42 navigates to historyTimerRoute(historyId = 42), while
                    // MANUAL and SECURITY_BUZZER share the manual route and differ only in
                    // manualFunctionType.
                    when (event.functionType) {
                        FunctionType.AREA -> navController.navigate(HistoryTopRoutes.historyAreaRoute(historyId = historyId))

                        FunctionType.TIMER -> navController.navigate(HistoryTopRoutes.historyTimerRoute(historyId = historyId))

                        FunctionType.BATTERY -> navController.navigate(HistoryTopRoutes.historyBatteryRoute(historyId = historyId))

                        FunctionType.MANUAL -> {
                            navController.navigate(
                                HistoryTopRoutes.historyManualRoute(
                                    historyId = historyId,
                                    manualFunctionType = ManualFunctionType.MANUAL
                                )
                            )
                        }

                        FunctionType.SECURITY_BUZZER -> {
                            navController.navigate(
                                HistoryTopRoutes.historyManualRoute(
                                    historyId = historyId,
                                    manualFunctionType = ManualFunctionType.SECURITY_BUZZER
                                )
                            )
                        }

                        FunctionType.SPOT -> navController.navigate(HistoryTopRoutes.historySpotRoute(historyId = historyId))

                        FunctionType.FIND -> navController.navigate(HistoryTopRoutes.historyFindRoute(historyId = historyId))

                        FunctionType.WATCH -> navController.navigate(HistoryTopRoutes.historyWatchRoute(historyId = historyId))

                        // UNKNOWN opens no detail screen; the pop to history_top above has already
                        // run before this call.
                        FunctionType.UNKNOWN -> {
                            HomeNavigator.navigateHome()
                        }
                    }
                }

                is DeepLinkSharedViewModel.DeepLinkEvent.HandleDeepLinkIntent -> {
                    val intent = event.intent
                    // The whole intent goes to the navigation graph's deep-link matching; the
                    // Boolean result, false when nothing matches, is ignored.
                    navController.handleDeepLink(intent)
                }

                is DeepLinkSharedViewModel.DeepLinkEvent.OpenWebView -> {
                    val uri = event.uri
                    // The URI is passed as a string, and the web view opens with the bottom
                    // navigation hidden.
                    val webViewInputArg = WebViewInputArg.Url(uri.toString(), withBottomNavigation = false)
                    navController.navigate(R.id.web_view_fragment, WebViewFragmentArgs(webViewInputArg).toBundle())
                }

                is DeepLinkSharedViewModel.DeepLinkEvent.OpenBrowser -> {
                    BrowserOpener.openUri(this, event.uri)
                }
            }
        }
    }

    /**
     * Returns early when the requested tab is already selected, so selectedItemId is written only
     * on an actual change.
     */
    private fun selectBottomNavItem(tab: NavigationTab) {
        val currentTab = binding.bottomNavigation.selectedItemId.toNavigationTab()
        if (currentTab == tab) return
        binding.bottomNavigation.selectedItemId = tab.toTabId()
    }

    /**
     * Finishing right after starting ForceUpdateActivity removes this activity, so back navigation
     * cannot return to it.
     */
    private fun navigateToForceUpdate() {
        startActivity(ForceUpdateActivity.createIntent(this))
        finish()
    }

    private fun updateHistoryMenuEnabled(operationMode: MapMode) {
        // 運用モードによって履歴の有効無効を設定する
        binding.bottomNavigation.menu.findItem(NavigationTab.HISTORY.toTabId())?.apply {
            isEnabled = operationMode == MapMode.NORMAL
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When isCheckRequired() returns false, hand over to StartActivity and return at once, so no
        // observers, bottom navigation or deep-link handling are set up for this instance.
        if (!mainViewModel.isCheckRequired()) {
            startActivity(StartActivity.createIntent(baseContext))
            finish()
            return
        }

        // None of these observers or the bottom navigation are set up when the StartActivity
        // hand-off above returns early.
        observeBottomNavigationEvents()
        setupBottomNavigation()
        observeViewModelEvents()

        // The coroutine is tied to lifecycleScope and is cancelled on destroy; both the history
        // menu state and the first deep-link handling wait for the single operation-mode read.
        lifecycleScope.launch {
            val operationModel = mainViewModel.getOperationMode()
            updateHistoryMenuEnabled(operationMode = operationModel)
            deepLinkViewModel.startWithMode(intent, operationModel)
        }

        // Runs immediately after launch returns, so it does not wait for the operation mode read
        // above.
        mainViewModel.showBcpStartDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called on every destroy, including configuration changes and the early StartActivity
        // hand-off in onCreate.
        mainViewModel.stopUpdateCheck()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent is not called, so the activity's intent property keeps the launch intent, and
        // a new intent reaches only the deep-link view model.
        deepLinkViewModel.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        mainViewModel.onResume()
        // Called on every resume; the StopLoggingService auth event is this class's only call that
        // stops logging.
        LoggingService.startLogging(context = this)
    }

    override fun onStart() {
        super.onStart()
        authViewModel.resumeAuthCheck()
        // 強制アップデートの通知を受け取るためにレシーバーを登録する。
        ReceiverCompat.register(this, forceUpdateReceiver, IntentFilter("force_update"))
    }

    override fun onStop() {
        super.onStop()
        authViewModel.stopAuthCheck()
        // Matches the registration in onStart, so the receiver is held only while the activity is
        // started, and a force-update broadcast sent while it is stopped is not received here.
        unregisterReceiver(forceUpdateReceiver)
    }
}
