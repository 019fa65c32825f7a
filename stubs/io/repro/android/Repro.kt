/*
 * Stand-in for the Repro analytics and news feed SDK (io.repro.android), which is not served here.
 * Setup, event tracking, user id and user-profile calls are recorded in memory; push messages are
 * checked and marked as received here; the news feed serves the entries that a test or the start
 * command delivers with deliverNewsFeed. Nothing goes over the network.
 */
package io.repro.android

import android.app.Application
import android.content.Context
import io.repro.android.newsfeed.NewsFeedEntry

object Repro {

    private val lock = Any()
    private var apiKey: String? = null
    private var pushEnabled = false
    private var userId: String? = null
    private var pushRegistrationId: String? = null
    private val events = ArrayList<String>()
    private val userProfile = LinkedHashMap<String, Any>()
    private val newsFeeds = ArrayList<NewsFeedEntry>()
    private val receivedPushes = HashSet<String>()

    @JvmStatic
    fun setup(application: Application, apiKey: String) {
        require(apiKey.isNotBlank()) { "Repro: empty API key" }
        synchronized(lock) { this.apiKey = apiKey }
    }

    @JvmStatic
    fun enablePushNotification() {
        synchronized(lock) { pushEnabled = true }
    }

    @JvmStatic
    fun setUserID(userId: String) {
        synchronized(lock) { this.userId = userId }
    }

    @JvmStatic
    fun getUserID(): String? = synchronized(lock) { userId }

    @JvmStatic
    fun setPushRegistrationID(registrationId: String) {
        synchronized(lock) { pushRegistrationId = registrationId }
    }

    @JvmStatic
    fun track(eventName: String) {
        synchronized(lock) { events.add(eventName) }
    }

    @JvmStatic
    fun setStringUserProfile(key: String, value: String) {
        synchronized(lock) { userProfile[key] = value }
    }

    @JvmStatic
    fun setIntUserProfile(key: String, value: Int) {
        synchronized(lock) { userProfile[key] = value }
    }

    /** The delivered entries, newest first, at most [limit]. */
    @JvmStatic
    fun getNewsFeeds(limit: Long): List<NewsFeedEntry> = synchronized(lock) {
        newsFeeds.sortedByDescending { it.deliveredAt }.take(limit.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
    }

    /** Push handling is on once enablePushNotification was called; an empty message is never handled. */
    @JvmStatic
    fun applicationShouldHandlePushNotification(context: Context, data: Map<String, String>): Boolean =
        synchronized(lock) { pushEnabled && data.isNotEmpty() }

    @JvmStatic
    fun isAlreadyReceivedPushNotification(context: Context, data: Map<String, String>): Boolean =
        synchronized(lock) { pushKey(data) in receivedPushes }

    @JvmStatic
    fun markPushNotificationReceived(context: Context, data: Map<String, String>) {
        synchronized(lock) { receivedPushes.add(pushKey(data)) }
    }

    /** For a test or the start command: a campaign delivered to this device's news feed. */
    @JvmStatic
    fun deliverNewsFeed(entry: NewsFeedEntry) {
        synchronized(lock) { newsFeeds.add(entry) }
    }

    /** A message is identified by its whole payload. */
    private fun pushKey(data: Map<String, String>): String =
        data.entries.sortedBy { it.key }.joinToString("&") { "${it.key}=${it.value}" }
}
