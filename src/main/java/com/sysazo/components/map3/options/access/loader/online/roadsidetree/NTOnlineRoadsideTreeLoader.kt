/*
 * Fetches roadside tree data over the network for each mesh and keeps the parsed results in a
 * cache. In a draw cycle, onPreUpdate empties the pending queue, addRequestQueue gathers params,
 * and onPostUpdate trims the cache and, if anything is queued, hands the fetch to a single
 * background thread. That thread takes the params to fetch from the request helper, marks them as
 * in flight and submits byte requests. Each success, error or cancel removes the param from the
 * in-flight list, reports the result and notifies the status listener. Callers then read parsed
 * data through getCacheData.
 */
package com.sysazo.components.map3.options.access.loader.online.roadsidetree

import android.content.Context

import com.android.volley.VolleyError
import com.sysazo.components.common.internal.net.volley.BaseRequest
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent
import com.sysazo.components.map3.options.access.loader.INTRoadsideTreeLoader
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.NTRoadsideTreeInfo
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeRequestResult
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest
import com.sysazo.components.map3.options.access.loader.online.roadsidetree.internal.NTRoadsideTreeUriBuilder

import requestqueue.MapRequest
import requestqueue.MapRequestQueue
import requestqueue.RequestPriority

import java.util.concurrent.Executors

import collections.ext.CollectionUtils

import request.RequestCallback

class NTOnlineRoadsideTreeLoader(context: Context, private val url: String, requestHandler: MapRequestQueue, webHeaderListener: RequestCallback, private val baseDatum: NTDatum)
    : NTAbstractOnlineLoader(context, requestHandler, webHeaderListener), INTRoadsideTreeLoader, INTLoaderEvent {

    /**
     * Notified after every finished request, whether it succeeded, failed or was cancelled; when
     * null, nobody is notified.
     */
    private var loaderListener: NTOnChangeLoaderStatusListener? = null
    /**
     * Holds the pending queue, the in-flight list and the parsed cache, all keyed by param; init
     * sizes it with MAX_REQUEST_SIZE.
     */
    private val requestHelper = NTLoaderRequestHelper<NTRoadsideTreeRequestParam, NTRoadsideTreeInfo>()

    /**
     * Set before a fetch is submitted and cleared when it ends, so an onPostUpdate that comes
     * while a fetch runs skips it instead of queueing another; volatile because the worker thread
     * clears it.
     */
    @Volatile
    private var isBusy = false
    private val executor = Executors.newSingleThreadExecutor()

    init {
        requestHelper.setMaxQueueSize(MAX_REQUEST_SIZE)
    }

    /**
     * Returns at once if a fetch is already running or if onDestroy has shut the executor down.
     */
    private fun fetchDataSync() {
        if (isBusy || executor.isShutdown) return
        isBusy = true
        executor.execute {
            fetchData()
            isBusy = false
        }
    }

    /**
     * Runs on the executor thread; an empty list from the helper means there is nothing to fetch.
     */
    private fun fetchData() {

        val requests = requestHelper.createRequireRequestList()
        if (requests.size == 0) return

        postRequest(requests)
    }

    private fun postRequest(requests: List<NTRoadsideTreeRequestParam>) {

        // When the inherited check fails, the params are dropped without being marked as in
        // flight.
        if (!checkRequestable()) return

        val volleyRequests = createRequestList(requests)
        // Params are marked as in flight before their requests are queued, so a callback that
        // fires quickly still finds them to remove.
        requestHelper.addAllRequestingList(requests)
        addRequestList(volleyRequests)
    }

    private fun makeRequestUrl(requestParam: NTRoadsideTreeRequestParam): String {
        return NTRoadsideTreeUriBuilder(url).makeUrl(requestParam.meshName)
    }

    private fun onUpdate() {
        loaderListener?.onChangeStatus()
    }

    private fun createRequestList(requestParams: List<NTRoadsideTreeRequestParam>): List<NTByteRequest> {
        return CollectionUtils.toList(requestParams.map { createRequest(it) })
    }

    /**
     * All three listeners lead to onRequestFinished with the same param, so whichever outcome
     * fires clears its in-flight mark and notifies the listener.
     */
    private fun createRequest(requestParam: NTRoadsideTreeRequestParam): NTByteRequest {
        val receiveListener = object : BaseRequest.ResponseListener<ByteArray>() {
            override fun onSuccess(responce: ByteArray) {
                onRequestFinished(requestParam, onSuccessRequest(requestParam, responce))
            }
        }
        val errorListener = object : BaseRequest.ErrorListener() {
            override fun onError(error: VolleyError) {
                onRequestFinished(requestParam, onRequestError(error))
            }
        }
        val cancelListener = object : MapRequest.OnCancelListener {
            override fun onCancel() {
                onRequestFinished(requestParam, onRequestCancel())
            }
        }
        // Every request gets the LOW priority from the companion object.
        return NTByteRequest(
                makeRequestUrl(requestParam),
                mWebHeaderListener,
                receiveListener,
                errorListener,
                cancelListener
        ).apply { mapRequestPriority = REQUEST_PRIORITY }
    }

    /**
     * Parses the bytes against baseDatum; only a non-null parse is cached and counts as SUCCESS,
     * while a null parse reports FAILURE and caches nothing.
     */
    private fun onSuccessRequest(requestParam: NTRoadsideTreeRequestParam, responce: ByteArray): NTRequestResult {
        val info = NTRoadsideTreeInfo.createFromProtoBufData(responce, baseDatum)
        return if (info != null) {
            requestHelper.addCache(requestParam, info)
            NTRequestResult.SUCCESS
        } else {
            NTRequestResult.FAILURE
        }
    }

    /**
     * Shared end step: the in-flight mark is cleared, the result goes to the base class, and the
     * listener is notified even on failure or cancel.
     */
    private fun onRequestFinished(requestParam: NTRoadsideTreeRequestParam, result: NTRequestResult) {
        requestHelper.removeRequestingList(requestParam)
        onEndMapRequest(result)
        onUpdate()
    }

    /**
     * A null param is rejected with false; otherwise the helper decides whether the param is
     * accepted.
     */
    override fun addRequestQueue(requestParam: NTRoadsideTreeRequestParam?): Boolean {
        return if (requestParam != null) requestHelper.addRequestQueue(requestParam) else false
    }

    /**
     * Returns null for a null param or a cache miss; on a hit the cached info is wrapped together
     * with the param.
     */
    override fun getCacheData(requestParam: NTRoadsideTreeRequestParam?): NTRoadsideTreeRequestResult? {
        if (requestParam == null) return null
        val info = requestHelper.getCacheData(requestParam) ?: return null
        return NTRoadsideTreeRequestResult(requestParam, info)
    }

    override fun setOnChangeLoaderStatusListener(listener: NTOnChangeLoaderStatusListener?) {
        loaderListener = listener
    }

    override fun clearCache() {
    }

    /**
     * destroyRequest runs first, then the executor shuts down, so any later fetchDataSync returns
     * at its isShutdown check.
     */
    override fun onDestroy() {
        destroyRequest()
        executor.shutdown()
        isBusy = false
    }

    override fun onPause() {
        cancelRequest() // ※onPause時にリクエストキューをクリアする
    }

    /**
     * Start of a draw cycle: the pending queue is emptied so that only params added during this
     * cycle get fetched.
     */
    override fun onPreUpdate() {
        requestHelper.clearRequestQueue()
    }

    override fun onPostUpdate(executeQueueList: Array<String>?) {
        // A null executeQueueList leaves the cache untouched; otherwise the cache is trimmed
        // before the queue count is checked.
        executeQueueList?.let { requestHelper.reductionCache(it) }
        if (requestHelper.getRequestQueueCount() == 0) return // ※描画処理で発行されるリクエストがないので実行無し
        fetchDataSync()
    }

    companion object {
        private const val MAX_REQUEST_SIZE = 20
        private val REQUEST_PRIORITY = RequestPriority.LOW
    }
}
