package app.profile

import app.analytics2.AnalyticsDimension

/** Where the user's analytics profile is saved. */
interface ProfileRepository {
    fun saveProfile(profile: AnalyticsDimension)
}
