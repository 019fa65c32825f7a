/*
 * Loads news from the Repro news feed and turns each entry into a News domain object. fetchNews
 * calls Repro.getNewsFeeds with 200, maps each entry through buildNews, and wraps the list in
 * Result.Success. An IOException or any RuntimeException from the fetch or the mapping is returned
 * as Result.Failure instead of being thrown. buildNews copies the text and URL fields as they are
 * and converts the campaign type one to one.
 */
package news

import app.news.repository.NewsDataSource
import com.au.melvono.safetynavi.domainmodel.news.CampaignType
import com.au.melvono.safetynavi.domainmodel.news.News
import app.result.Result
import io.repro.android.Repro
import io.repro.android.newsfeed.NewsFeedCampaignType
import io.repro.android.newsfeed.NewsFeedEntry
import java.io.IOException
import java.time.ZoneId
import javax.inject.Inject

class NewsFeedRepository @Inject constructor() : NewsDataSource {
    override suspend fun fetchNews(): Result<List<News>> {
        return try {
            val newsFeeds = Repro.getNewsFeeds(200)
            val newsMessages = newsFeeds.map { feed -> buildNews(feed) }
            Result.Success(newsMessages)
        } catch (e: IOException) {
            Result.Failure(e)
        } catch (e: RuntimeException) {
            Result.Failure(e)
        }
    }

    companion object {
        private fun buildNews(newsFeed: NewsFeedEntry): News {
            val campaignType = toCampaignType(newsFeed.campaignType)
            val title = newsFeed.title
            val summary = newsFeed.summary
            val body = newsFeed.body
            val linkUrl = newsFeed.linkUrl
            val imageUrl = newsFeed.imageUrl
            // A delivery instant of 15:00 UTC becomes 00:00 the next day here, since Asia/Tokyo is
            // UTC+9 with no daylight saving.
            val receivedDate = newsFeed.deliveredAt
                .toInstant()
                .atZone(ZoneId.of("Asia/Tokyo")).toLocalDateTime()
            return News(
                campaignType = campaignType,
                title = title,
                summary = summary,
                body = body,
                linkUrl = linkUrl,
                imageUrl = imageUrl,
                deliveredAt = receivedDate
            )
        }

        private fun toCampaignType(type: NewsFeedCampaignType): CampaignType {
            return when (type) {
                NewsFeedCampaignType.PushNotification -> CampaignType.PUSH_NOTIFICATION
                NewsFeedCampaignType.InAppMessage -> CampaignType.IN_APP_MESSAGE
                NewsFeedCampaignType.WebMessage -> CampaignType.WEB_MESSAGE
                NewsFeedCampaignType.All -> CampaignType.All
                NewsFeedCampaignType.Unknown -> CampaignType.UNKNOWN
            }
        }
    }
}
