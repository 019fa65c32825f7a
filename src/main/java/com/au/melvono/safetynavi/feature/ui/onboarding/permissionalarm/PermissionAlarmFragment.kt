/*
 * Shows an onboarding screen that asks for permission to schedule exact alarms, and moves on once
 * the app has it. Each time the fragment resumes, it checks AlarmManager. If exact alarms are
 * allowed (always so below API 31), it navigates with PermissionAlarmRoute's destination;
 * otherwise the Compose screen stays. A confirmed dialog event from the view model opens the
 * system exact-alarm settings page, and coming back from that page runs onResume again, which is
 * how a newly granted permission leads on to the next screen.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.permissionalarm

import android.app.AlarmManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.getSystemService
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.au.melvono.safetynavi.uicommon.ext.observe
import app.uicommon.ext.setup
import dagger.hilt.android.AndroidEntryPoint
import app.fragment.result.NavigationSource
import ui.navigation.ScreenNavigator
import app.ui.compose.AppTheme

@AndroidEntryPoint(Fragment::class)
class PermissionAlarmFragment : Hilt_PermissionAlarmFragment(), NavigationSource<PermissionAlarmRoute.Companion>, ScreenNavigator {

    private val route = PermissionAlarmRoute.Companion

    private val viewModel: PermissionAlarmViewModel by viewModels()

    /**
     * This is null if the fragment has no context when it is first read, and on API 31 and above a
     * null manager counts as no permission.
     */
    private val alarmManager by lazy { context?.getSystemService<AlarmManager>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel // ViewModel を先に生成しておく
        val context = requireContext()
        return ComposeView(context).setup {
            setContent {
                AppTheme {
                    // getDialogModel reads Compose state during composition, so the screen
                    // recomposes whenever the view model sets or clears the dialog.
                    PermissionAlarmScreen(
                        model = viewModel.getDialogModel(),
                        onClickShowPermissionDialog = viewModel::onClickShowPermissionDialog
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        checkExactAlarmPermission()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeEvents()

        // Back closes the whole activity instead of returning to an earlier step, and the callback
        // is removed together with the view lifecycle.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            activity?.finish()
        }
    }

    override fun resolveValue(): PermissionAlarmRoute.Companion = route

    private fun navigateToAlarmSettings() {
        navigate { destination() }
    }

    private fun observeEvents() {
        viewModel.getEvents().observe(viewLifecycleOwner) { event ->
            when (event) {
                PermissionAlarmViewModel.Event.ConfirmedEvent -> {
                    openExactAlarmSettings()
                }
            }
        }
    }

    private fun openExactAlarmSettings() {
        // Below API 31 this permission is granted when it is declared, so there is no settings
        // page to open and the event has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // API:31
            startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
        }
    }

    /**
     * Permission REQUEST_SCHEDULE_EXACT_ALARM : API 31(Android 12) 以上: 明示付与が必要、 API 30(Android 11): 含まれていれば付与
     *
     * @return アクセス許可があり画面遷移を行っていればtrue
     */
    private fun checkExactAlarmPermission(): Boolean {
        val isPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // API:31
            alarmManager?.canScheduleExactAlarms() == true
        } else {
            true
        }

        if (isPermission) {
            navigateToAlarmSettings()
        }

        return isPermission
    }
}
