/*
 * Reports user properties and events to Firebase Analytics, and user properties to Repro as well.
 * trackUserProfile picks a branch by the dimension's subtype and writes the same key to both
 * services. trackEvent picks a Firebase event name by the event's subtype. No state is kept; each
 * call goes straight to the SDK entry points.
 */
package analytics

import android.os.Bundle
import app.analytics2.AnalyticsDimension
import app.analytics2.AnalyticsEvent
import app.profile.AnalyticsDataSource
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import io.repro.android.Repro

class AnalyticsReporter @javax.inject.Inject constructor() : AnalyticsDataSource {

    // GAのユーザプロパティ
    override fun trackUserProfile(profile: AnalyticsDimension) {
        when (profile) {
            is AnalyticsDimension.MemberStatusDimension -> {
                Firebase.analytics.setUserProperty(
                    profile.key,
                    profile.memberStatus.value
                )
                Repro.setStringUserProfile(profile.key, profile.memberStatus.value)
            }

            is AnalyticsDimension.PaymentTypeDimension -> {
                Firebase.analytics.setUserProperty(
                    profile.key,
                    profile.paymentType.value
                )
                Repro.setStringUserProfile(profile.key, profile.paymentType.value)
            }

            is AnalyticsDimension.PartnersCountDimension -> {
                // Firebase user properties are strings, so the count is sent as text (3 becomes
                // "3"), while Repro gets the raw number through its int setter.
                Firebase.analytics.setUserProperty(
                    profile.key,
                    profile.partnersCount.toString()
                )
                Repro.setIntUserProfile(profile.key, profile.partnersCount)
            }
        }
    }

    fun trackEvent(analyticsEvent: AnalyticsEvent) {
        when (analyticsEvent) {
            is AnalyticsEvent.TapEvent -> {
                // Every tap is logged under this one fixed event name, and taps are told apart
                // only by the "name" parameter holding the label.
                Firebase.analytics.logEvent("trackClickEvent") {
                    param("name", analyticsEvent.label.value)
                }
            }

            is AnalyticsEvent.ScreenEvent -> {
                // "screen_view" with a "screen_name" parameter is the standard Firebase
                // screen-view event.
                Firebase.analytics.logEvent("screen_view") {
                    param("screen_name", analyticsEvent.screen.value)
                }
            }

            is AnalyticsEvent.OtherEvent -> {
                // Here the label itself becomes the event name, and the event carries an empty
                // parameter bundle.
                Firebase.analytics.logEvent(
                    analyticsEvent.label.value,
                    Bundle()
                )
            }
        }
    }
}
