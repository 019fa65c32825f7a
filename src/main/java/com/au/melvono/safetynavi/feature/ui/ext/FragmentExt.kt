package com.au.melvono.safetynavi.feature.ui.ext

import analytics.AnalyticsReporter
import androidx.fragment.app.Fragment
import androidx.lifecycle.h_2
import androidx.lifecycle.u_2
import app.analytics2.AnalyticsEvent

/** Fragmentのviewライフサイクルに合わせて、イベントを送信します。 */
fun Fragment.sendEventOnViewLifecycle(
    analyticsEventSender: AnalyticsReporter,
    event: AnalyticsEvent.OtherEvent
) {
    // viewLifecycleOwner throws when no view exists, so call this while the view is alive. Each
    // call adds another observer, so repeated calls send the event repeatedly.
    viewLifecycleOwner.lifecycle.a(object : h_2 {
        override fun c(owner: u_2) =
            analyticsEventSender.trackEvent(event)
    })
}

/** Fragmentのviewライフサイクルに合わせて、イベントを送信します。 */
fun Fragment.sendSecondEventOnViewLifecycle(
    analyticsEventSender: AnalyticsReporter,
    event: AnalyticsEvent.TapEvent
) {
    viewLifecycleOwner.lifecycle.a(object : h_2 {
        override fun c(owner: u_2) =
            analyticsEventSender.trackEvent(event)
    })
}

/** Fragmentのviewライフサイクルに合わせて、イベントを送信します。 */
fun Fragment.sendScreenOnViewLifecycle(
    analyticsEventSender: AnalyticsReporter,
    screen: AnalyticsEvent.ScreenEvent
) {
    viewLifecycleOwner.lifecycle.a(object : h_2 {
        override fun c(owner: u_2) =
            analyticsEventSender.trackEvent(screen)
    })
}
