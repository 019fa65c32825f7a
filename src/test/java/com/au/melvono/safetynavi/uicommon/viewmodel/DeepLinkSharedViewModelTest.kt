/*
 * Checks which events the shared deep-link view model emits for a view intent in a given map mode.
 * Each case builds a fresh view model and records its event flow on the main dispatcher. It then
 * starts the view model with the link and runs the main looper until idle, so the returned list
 * holds every event emitted by then.
 */
package com.au.melvono.safetynavi.uicommon.viewmodel

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.bff.MapMode
import app.fragment.result.NavigationTab
import com.au.melvono.safetynavi.uicommon.viewmodel.DeepLinkSharedViewModel.DeepLinkEvent
import deeplink.FunctionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkSharedViewModelTest {

    private fun eventsOf(link: String, mode: MapMode): List<DeepLinkEvent> {
        val viewModel = DeepLinkSharedViewModel()
        val events = mutableListOf<DeepLinkEvent>()
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        // Collection starts before startWithMode. Main.immediate subscribes the collector at once
        // on this thread, so events emitted while the start runs still reach the list.
        scope.launch { viewModel.eventFlow.collect { events += it } }
        viewModel.startWithMode(Intent(Intent.ACTION_VIEW, Uri.parse(link)), mode)
        // Runs the queued main-looper work, such as events emitted after a dispatch, before the
        // list is read; cancel then stops the collector.
        shadowOf(Looper.getMainLooper()).idle()
        scope.cancel()
        return events
    }

    @Test
    fun historyLinkSelectsTheHistoryTabAndOpensTheDetail() {
        assertEquals(
            listOf(DeepLinkEvent.SelectBottomTab(NavigationTab.HISTORY), DeepLinkEvent.HistoryDetail("H1", FunctionType.SPOT)),
            eventsOf("safetynavi://history/detail?historyId=H1&functionType=spot", MapMode.NORMAL),
        )
    }

    @Test
    fun inBcpModeOnlyConsumedLinksPass() {
        // In BCP mode the history link yields no event at all, while the partner-register link
        // still yields its PartnerRegister event; the filter lets any other event of that link
        // pass unchecked.
        assertEquals(emptyList<DeepLinkEvent>(), eventsOf("safetynavi://history/detail?historyId=H1&functionType=spot", MapMode.BCP))
        assertEquals(
            listOf(DeepLinkEvent.PartnerRegister("T1")),
            eventsOf("safetynavi://partner/register?token=T1", MapMode.BCP).filterIsInstance<DeepLinkEvent.PartnerRegister>(),
        )
    }

    @Test
    fun aVerificationLinkWithoutItsCodeIsHandedOnUnparsed() {
        // Without its code the verification link becomes no typed event: exactly one
        // HandleDeepLinkIntent comes out.
        assertTrue(eventsOf("safetynavi://phoneNumberVerification", MapMode.NORMAL).single() is DeepLinkEvent.HandleDeepLinkIntent)
    }
}
