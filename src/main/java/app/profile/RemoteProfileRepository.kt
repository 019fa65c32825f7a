/*
 * Saves a profile by passing the analytics dimension on to the data source's user-profile
 * tracking.
 */
package app.profile

import app.analytics2.AnalyticsDimension

class RemoteProfileRepository(private val remoteDataSource: AnalyticsDataSource) : ProfileRepository {
    override fun saveProfile(profile: AnalyticsDimension) {
        remoteDataSource.trackUserProfile(profile)
    }
}
