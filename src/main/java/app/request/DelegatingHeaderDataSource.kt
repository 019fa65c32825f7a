package app.request

import kotlinx.coroutines.flow.Flow

/**
 * [HeaderRepository] 的委托实现。
 * 把 headers 读写委托给 [HeaderStore]。
 *
 * 注：此类是 [HeaderRepository] 接口的委托实现，不是持久化存储本身。
 */
class DelegatingHeaderDataSource(
    private val dataSource: HeaderStore
) : HeaderRepository {

    override suspend fun saveHeaders(headers: Map<String, String>) =
        dataSource.saveHeaders(headers)

    /**
     * Returns the store's flow as is, with no caching, mapping or filtering added here.
     */
    override fun observeHeaders(): Flow<Map<String, String>> = dataSource.observeHeaders()
}
