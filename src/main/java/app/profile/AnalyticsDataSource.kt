package app.profile

import app.analytics2.AnalyticsDimension

/**
 * Where the user's analytics profile (member status, payment type, partner count) is sent;
 * AnalyticsReporter sends it to Firebase Analytics and Repro.
 */
interface AnalyticsDataSource {
    fun trackUserProfile(profile: AnalyticsDimension)
}
