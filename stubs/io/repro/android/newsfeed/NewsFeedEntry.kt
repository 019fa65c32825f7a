/*
 * Stand-in for the news feed entry of the Repro SDK (io.repro.android.newsfeed), not served here;
 * see io/repro/android/Repro.kt.
 */
package io.repro.android.newsfeed

import android.net.Uri
import java.util.Date

class NewsFeedEntry(
    val campaignType: NewsFeedCampaignType,
    val title: String,
    val summary: String?,
    val body: String?,
    val linkUrl: Uri?,
    val imageUrl: Uri?,
    val deliveredAt: Date,
)

enum class NewsFeedCampaignType {
    PushNotification,
    InAppMessage,
    WebMessage,
    All,
    Unknown,
}
