/*
 * Puts the backend into maintenance and makes one auth update call. It takes the first maintenance
 * error that CommonErrorUseCase reads from the network's error channel. That error is passed into
 * the maintenance activity's intent, and the Compose rule then checks both texts of the alert.
 */
package com.au.melvono.safetynavi.familyshare

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import app.api.auth.AuthRemoteSource
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.auth.AuToken
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testsupport.AppTestRunner
import testsupport.StandInNetwork
import usecase.error.CommonErrorUseCase

/**
 * The server answering code 9000 with an alert reaches the maintenance watcher through the
 * common-error interceptor, and the maintenance screen shows the alert.
 */
@RunWith(AppTestRunner::class)
class MaintenanceActivityTest {

    @get:Rule
    val network = StandInNetwork()

    /**
     * The empty Compose rule launches nothing itself; it finds the content of the activity built
     * later with Robolectric.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun maintenanceAnswerShowsTheAlert() {
        network.server.backend().startMaintenance("Maintenance", "Back at 6:00")
        val error = runBlocking {
            withTimeout(10_000) {
                // The undispatched start subscribes the watcher before the call, so the error the
                // call raises is not missed; the 10-second timeout ends the test if no error
                // arrives.
                val watcher = async(start = CoroutineStart.UNDISPATCHED) {
                    CommonErrorUseCase(network.errors).maintenanceErrors().first()
                }
                val call = AuthRemoteSource(network.api()).update(AuToken("auone-alice", "oidc-alice"), "fcm-alice")
                assertTrue(call is Result.Failure)
                watcher.await()
            }
        }

        val app = ApplicationProvider.getApplicationContext<SafetyNaviApplication>()
        Robolectric.buildActivity(MaintenanceActivity::class.java, MaintenanceActivity.createIntent(app, error)).setup()
        compose.onNodeWithText("Maintenance").assertExists()
        compose.onNodeWithText("Back at 6:00").assertExists()
    }
}
