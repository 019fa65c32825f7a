/*
 * Feeds two entries into the Repro news feed and builds the repository over a NewsFeedRepository
 * on the unconfined dispatcher. It then reads the first list that observeNews emits after
 * refreshNews. The checks cover the order by delivery time, the mapping of the campaign type, and
 * the conversion of the delivery instant into Tokyo local date-time.
 */
package app.news.repository

import android.app.Application
import android.net.Uri
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.news.CampaignType
import io.repro.android.Repro
import io.repro.android.newsfeed.NewsFeedCampaignType
import io.repro.android.newsfeed.NewsFeedEntry
import java.time.LocalDateTime
import java.time.Instant
import java.util.Date
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import news.NewsFeedRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsRepositoryImplTest {

    @Test
    fun listsTheNewsFeedNewestFirstInTokyoTime() = runBlocking {
        Repro.deliverNewsFeed(NewsFeedEntry(NewsFeedCampaignType.WebMessage, "Maintenance notice", null, "Sunday night",
            Uri.parse("https://example.org/notice"), null, Date.from(Instant.parse("2026-03-01T15:00:00Z"))))
        Repro.deliverNewsFeed(NewsFeedEntry(NewsFeedCampaignType.PushNotification, "New feature", "Timer alerts", null,
            null, null, Date.from(Instant.parse("2026-03-02T01:30:00Z"))))
        val repository = NewsRepositoryImpl(NewsFeedRepository(), Dispatchers.Unconfined)

        // Started undispatched so the collection has already begun when refreshNews is called; a
        // lazily queued collector could miss that emission.
        val emitted = async(start = CoroutineStart.UNDISPATCHED) { repository.observeNews().first() }
        repository.refreshNews()
        val news = (emitted.await() as Result.Success).value

        // The push entry was delivered later, so it comes first even though it was fed second.
        assertEquals(listOf("New feature", "Maintenance notice"), news.map { it.title })
        assertEquals(CampaignType.PUSH_NOTIFICATION, news[0].campaignType)
        // 15:00 UTC plus Tokyo's nine hours crosses midnight, giving 00:00 of the following day.
        assertEquals(LocalDateTime.parse("2026-03-02T00:00:00"), news[1].deliveredAt)
        assertEquals(Uri.parse("https://example.org/notice"), news[1].linkUrl)
    }
}
