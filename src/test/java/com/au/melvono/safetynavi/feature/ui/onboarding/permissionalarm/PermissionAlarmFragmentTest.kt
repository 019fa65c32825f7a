/*
 * Checks the exact-alarm screen. The shadow alarm manager is set to refuse exact alarms, so the
 * screen shows its prompt. Tapping OK and then the dialog's OK must start the system's exact-alarm
 * request setting without leaving the screen. After the shadow flag is flipped, the fragment's max
 * lifecycle is lowered and raised to replay a resume, and the screen must navigate to login.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.permissionalarm

import android.provider.Settings
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import com.au.melvono.safetynavi.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import testsupport.AppTestRunner
import testsupport.OnboardingHost

/** Without exact alarms the screen stays; its dialog opens the system setting, and coming back allowed goes on. */
@RunWith(AppTestRunner::class)
class PermissionAlarmFragmentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun dialogOpensTheAlarmSettingAndComingBackAllowedGoesOn() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        val screen = PermissionAlarmFragment()
        val host = OnboardingHost.show(screen, R.id.permission_alarm_fragment)
        compose.onNodeWithText("Allow alarms and reminders").assertExists()
        // Only the screen's own OK exists at this point; tapping it is what opens the dialog.
        compose.onNodeWithText("OK").performClick()
        // Restricted to nodes under a dialog, so it cannot match the screen's own OK again.
        compose.onNode(hasText("OK") and hasAnyAncestor(isDialog())).performClick()
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(host).nextStartedActivity.action)
        assertEquals(R.id.permission_alarm_fragment, host.nav.currentDestination?.id)

        // The user allows alarms in the system setting and comes back: the screen resumes and goes on.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // STARTED and then RESUMED gives the fragment a fresh onResume, where it reads the alarm
        // flag again.
        host.supportFragmentManager.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.STARTED).commitNow()
        host.supportFragmentManager.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.RESUMED).commitNow()
        host.awaitDestination(R.id.login_fragment)
    }
}
