package app.news.repository

import com.au.melvono.safetynavi.domainmodel.news.News
import app.result.Result

/**
 * Where the news list comes from (the news feed of the analytics SDK: news.NewsFeedRepository).
 */
interface NewsDataSource {
    suspend fun fetchNews(): Result<List<News>>
}
