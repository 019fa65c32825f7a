/*
 * Three extensions that add an observer to the fragment's view lifecycle, which sends the given
 * analytics event on every onResume of that view, not just the first. They use viewLifecycleOwner,
 * so they must be called while the fragment's view exists. The observer ends with that view.
 */
package com.au.melvono.safetynavi.feature.ui.ext

import analytics.AnalyticsReporter
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics2.AnalyticsEvent

/** Fragmentのviewライフサイクルに合わせて、イベントを送信します。 */
fun Fragment.sendEventOnViewLifecycle(
    eventTracker: AnalyticsReporter,
    event: AnalyticsEvent.OtherEvent
) {
    // Each call adds another observer, so calling this twice for one view sends the event twice
    // per resume.
    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) =
            eventTracker.trackEvent(event)
    })
}

/** Fragmentのviewライフサイクルに合わせて、イベントを送信します。 */
fun Fragment.sendSecondEventOnViewLifecycle(
    eventTracker: AnalyticsReporter,
    event: AnalyticsEvent.TapEvent
) {
    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) =
            eventTracker.trackEvent(event)
    })
}

/** Fragmentのviewライフサイクルに合わせて、イベントを送信します。 */
fun Fragment.sendScreenOnViewLifecycle(
    eventTracker: AnalyticsReporter,
    screenEvent: AnalyticsEvent.ScreenEvent
) {
    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) =
            eventTracker.trackEvent(screenEvent)
    })
}
