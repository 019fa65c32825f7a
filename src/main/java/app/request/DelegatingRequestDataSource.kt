package app.request

import auth.error.ErrorInfo

/**
 * [RequestSender] 的委托实现。
 * 把请求发送委托给 [RequestDataSource]。
 */
class DelegatingRequestDataSource(
    private val dataSource: RequestDataSource
) : RequestSender {

    override suspend fun postRequest(error: ErrorInfo, path: String) =
        dataSource.postRequest(error, path)

    override suspend fun sendRequest(error: ErrorInfo) =
        dataSource.sendRequest(error)

    /**
     * A getter rather than a stored copy, so each read goes to the data source.
     */
    override val headers get() = dataSource.headers

}
