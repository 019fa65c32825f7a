package com.au.melvono.safetynavi.feature.ui.onboarding.permissionnotification

import android.Manifest
import android.provider.Settings
import androidx.activity.viewModels
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import app.permission.PermissionResult
import app.permission.PermissionType
import app.permission.PermissionViewModel
import com.au.melvono.safetynavi.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.OnboardingHost

/** A quick denial opens the dialog to the notification settings; coming back allowed goes on. */
@RunWith(AppTestRunner::class)
class PermissionNotificationFragmentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun quickDenialLeadsToTheSettingsAndComingBackAllowedGoesOn() {
        val screen = PermissionNotificationFragment()
        val host = OnboardingHost.show(screen, R.id.permission_notification_fragment)
        compose.onNodeWithText("OK").performClick()
        // The system prompt answers at once with a denial, as the activity reports it.
        val permissions by host.viewModels<PermissionViewModel>()
        permissions.emitRequestResult(PermissionType.NOTIFICATION, PermissionResult.Denied())
        compose.onNode(hasText("OK") and hasAnyAncestor(isDialog())).performClick()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(host).nextStartedActivity.action)
        assertEquals(R.id.permission_notification_fragment, host.nav.currentDestination?.id)

        // The user allows notifications in the settings and comes back: the screen goes on.
        shadowOf(host.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        host.supportFragmentManager.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.STARTED).commitNow()
        host.supportFragmentManager.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.RESUMED).commitNow()
        host.awaitDestination(R.id.permission_alarm_fragment)
    }
}
