/*
 * Fetches news on the injected IO dispatcher and broadcasts each result to collectors of
 * observeNews, so callers must already be collecting before they call refreshNews.
 */
package app.news.repository

import com.au.melvono.safetynavi.domainmodel.news.News
import app.news.NewsRepository
import app.result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject

class NewsRepositoryImpl @Inject constructor(
    private val dataSource: NewsDataSource,
    private val ioDispatcher: CoroutineDispatcher
) : NewsRepository {
    /**
     * Created with no replay and no buffer, so emit suspends until every current collector has
     * taken the value, and a result emitted with no collectors is dropped.
     */
    private val newsChannel: MutableSharedFlow<Result<List<News>>> = MutableSharedFlow()
    override fun observeNews(): Flow<Result<List<News>>> = newsChannel.asSharedFlow()

    override suspend fun refreshNews() {
        withContext(ioDispatcher) {
            val result = dataSource.fetchNews()
            Timber.d(result.toString())
            newsChannel.emit(result)
        }
    }
}
