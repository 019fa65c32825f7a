/*
 * Implements RequestSender by forwarding each call unchanged to an ApiRequestSender: sendWith goes
 * to postRequest with a path, and send goes to sendRequest.
 */
package app.request

import auth.error.HeaderKey

/**
 * [RequestSender] 的委托实现。
 * 把请求发送委托给 [ApiRequestSender]。
 */
class DelegatingRequestDataSource(
    private val dataSource: ApiRequestSender
) : RequestSender {

    override suspend fun sendWith(error: HeaderKey, path: String) =
        dataSource.postRequest(error, path)

    override suspend fun send(error: HeaderKey) =
        dataSource.sendRequest(error)

    override fun getHeaders() = dataSource.headers

}
