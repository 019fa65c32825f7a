/*
 * Queues wind-blow request parameters, fetches their data over HTTP in batches and caches the
 * parsed NTWindblowMainInfo for later lookup. Callers clear the queue with onPreUpdate, fill it
 * through addMainRequestQueue, then call onPostUpdate, which trims the cache and, if anything is
 * queued, hands fetchMainData to a single background thread. On that thread the helper picks the
 * params that still need data, and these are grouped by key and split into batches of at most 20.
 * Each batch becomes one byte request whose success, error or cancel always ends in
 * onMainRequestFinished, which drops the batch from the requesting list and notifies the listener.
 * getMainCacheData reads back what onSuccessMainRequest stored.
 */
package com.sysazo.components.map3.options.access.loader.online.windblow;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.BaseRequest;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTWindblowLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.NTWindblowKey;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.NTWindblowMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.request.NTWindblowMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.request.NTWindblowMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.windblow.internal.NTWindblowUriBuilder;
import com.sysazo.components.map3.util.MultipartParser;

import requestqueue.MapRequest;
import requestqueue.MapRequestQueue;
import requestqueue.RequestPriority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import request.RequestCallback;

/**
 * 突風スポットオンラインローダークラス.<br>
 *
 */
public class NTOnlineWindblowLoader extends NTAbstractOnlineLoader implements INTWindblowLoader, INTLoaderEvent {

    /**
     * Charset used to decode the JSON part of a multipart response.
     */
    private static final String HEADER_CHARSET = "UTF-8";
    /**
     * Key read from the JSON part; its value is passed into every NTWindblowMainInfo built from
     * the same response.
     */
    private static final String HEADER_CONVERT_TIME = "convert_time";

    /**
     * Part labels ending in .json carry the convert_time metadata, and labels ending in .mesh
     * carry per-mesh data.
     */
    private static final String JSON_EXTENSION = ".json";
    private static final String MESH_EXTENSION = ".mesh";

    /** 突風スポット情報のリクエストサイズ. */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    /** 突風スポット情報のリクエストサイズ. */
    private final int MAX_REQUEST_MAIN_SIZE = 20;

    /**
     * Listener told after every finished request; while it is null, no notification is sent.
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;

    /** 突風スポット情報のアップデートヘルパクラス. */
    private final NTLoaderRequestHelper<NTWindblowMainRequestParam, NTWindblowMainInfo> mMainRequestHelper;
    /** 突風スポット情報のUri構築クラス. */
    private final NTWindblowUriBuilder mMainUriBuilder;

    /**
     * Every request built by this loader gets this low queue priority.
     */
    private static final RequestPriority MAIN_PRIORITY = RequestPriority.LOW;

    /** 突風スポット情報のリクエストを実行するスレッド. */
    private final ExecutorService mMainExecutor;
    /** 突風スポット情報のリクエストを実行中のフラグ. */
    private volatile boolean mIsMainBusy;

    /**
     * コンストラクタ.
     *
     * @param context     コンテキスト
     * @param baseUrl     ベースUrl
     * @param requestQueue Http通信リクエストキュー
     * @param webLoader   Webローダ
     */
    public NTOnlineWindblowLoader(Context context, String baseUrl, MapRequestQueue requestQueue, RequestCallback webLoader) {
        super(context, requestQueue, webLoader);
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        // Caps the helper's request queue at MAX_MAIN_REQUEST_SIZE (20).
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);

        // A single thread, so fetches run one at a time and the shared URI builder is only used
        // from that thread.
        this.mMainExecutor = Executors.newSingleThreadExecutor();
        this.mIsMainBusy = false;

        this.mMainUriBuilder = new NTWindblowUriBuilder(baseUrl);
    }

    /**
     * 突風スポット情報のリクエストを生成し返します.<br>
     *
     * @param params リクエストパラメータのリスト
     * @return リクエスト
     */
    private NTByteRequest createMainRequest(final List<NTWindblowMainRequestParam> params) {
        // All three listeners end in onMainRequestFinished with the same params list, so each
        // batch leaves the requesting list whatever the outcome.
        BaseRequest.ResponseListener<byte[]> listener = new BaseRequest.ResponseListener<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                NTRequestResult result = onSuccessMainRequest(params, data);
                onMainRequestFinished(params, result);
            }
        };
        BaseRequest.ErrorListener errorListener = new BaseRequest.ErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                NTRequestResult result = onRequestError(volleyError);
                onMainRequestFinished(params, result);
            }
        };
        MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(params, result);
            }
        };
        // The URL carries the batch's mesh names plus the range and target time of its key.
        String url = makeMainRequestUrl(params);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, listener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * 突風スポット情報のリクエストリストを生成し返します.<br>
     *
     * @param params リクエストパラメータのリスト
     * @return リクエスト
     */
    private List<NTByteRequest> createMainRequestList(final List<NTWindblowMainRequestParam> params) {
        List<NTByteRequest> requests = new ArrayList<>();

        // Works on a copy so the caller's list is not emptied.
        List<NTWindblowMainRequestParam> requestParams = new ArrayList<>(params);
        // Each pass takes the key of the first remaining param, pulls out every param with an
        // equal key and removes them, so the loop ends once every key has been handled.
        while (requestParams.size() != 0) {
            List<NTWindblowMainRequestParam> list = new ArrayList<>();
            final NTWindblowKey firstKey = requestParams.get(0).getKey();
            for (NTWindblowMainRequestParam next : requestParams) {
                if (firstKey.equals(next.getKey())) {
                    list.add(next);
                }
            }
            requestParams.removeAll(list);

            final int size = list.size();
            // Splits one key group into chunks of at most 20. For example, 45 params give [0,20),
            // [20,40) and [40,45): at start 40, 40 + 20 = 60 exceeds 45, so end becomes 40 + 5 =
            // 45.
            for (int i = 0; i * MAX_REQUEST_MAIN_SIZE < size; i++) {
                int start = i * MAX_REQUEST_MAIN_SIZE;
                int end = start + (start + MAX_REQUEST_MAIN_SIZE <= size ? MAX_REQUEST_MAIN_SIZE : size - start);
                List<NTWindblowMainRequestParam> dummyList = new ArrayList<>();
                // Copies the subList so each request owns a list that does not depend on list.
                dummyList.addAll(list.subList(start, end));
                NTByteRequest request = createMainRequest(dummyList);
                requests.add(request);
            }
        }
        return requests;
    }

    /**
     * 突風スポット情報のデータを取得します.
     */
    private void fetchMainData() {
        // The helper picks the queued params that need fetching; if none remain, no request is
        // made.
        List<NTWindblowMainRequestParam> requireRequest = mMainRequestHelper.createRequireRequestList();
        if (requireRequest.isEmpty()) {
            return;
        }
        postMainRequest(requireRequest);
    }

    /**
     * 突風スポット情報のデータを非同期で取得します.<br>
     */
    private void fetchMainDataAsync() {
        // The busy flag keeps at most one fetch task pending or running; after onDestroy shuts the
        // executor down, no more tasks are submitted.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMainData();
                // Cleared only after fetchMainData has posted its requests, so calls arriving in
                // the meantime are dropped rather than queued.
                mIsMainBusy = false;
            }
        });
    }

    /**
     * 突風スポット情報のリクエストURLを構築します.<br>
     *
     * @param params リクエストパラメータのリスト
     * @return URL
     */
    private String makeMainRequestUrl(final List<NTWindblowMainRequestParam> params) {
        // Range and target time come from the first param only; they hold for the whole list
        // because createMainRequestList puts a single key in each batch.
        NTWindblowKey key = params.get(0).getKey();

        List<String> meshNames = new ArrayList<>();
        for (NTWindblowMainRequestParam param : params) {
            meshNames.add(param.getMeshName());
        }

        // The builder is shared across calls, so the previous batch's query has to be cleared
        // first.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshNames);
        mMainUriBuilder.appendQueryRange(key.getDataRange());
        mMainUriBuilder.appendQueryTargetTime(key.getTargetTime());
        return mMainUriBuilder.makeURL();
    }

    /**
     * 突風スポット情報のリクエストの終了時の処理を行います.<br>
     *
     * @param params 　リクエストパラメータのリスト
     * @param result  　リクエストの結果
     */
    private void onMainRequestFinished(final List<NTWindblowMainRequestParam> params, final NTRequestResult result) {
        // Removes the batch from the requesting list, so params that are still queued and not
        // cached can be fetched again.
        mMainRequestHelper.removeAllRequestingList(params);
        onEndMapRequest(result);
        onUpdate();
    }

    /**
     * 突風スポット情報のリクエストの成功時の処理を行います.<br>
     *
     * @param params 　リクエストパラメータのリスト
     * @param data   　リクエストデータ
     * @return リクエストの結果
     */
    private NTRequestResult onSuccessMainRequest(final List<NTWindblowMainRequestParam> params, final byte[] data) {
        // For each param, a TreeMap from range string to bytes, which keeps the ranges ordered by
        // string.
        final Map<NTWindblowMainRequestParam, Map<String, byte[]>> mainValues = new HashMap<>();
        final Map<String, String> aboutValues = new HashMap<>();
        boolean ret = MultipartParser.parse(data, new MultipartParser.OnPartCompletionListener() {
            @Override
            public boolean onPartCompletion(String label, byte[] value) {
                // The JSON part only contributes convert_time; a decode failure or a missing key
                // makes the callback return false.
                if (label.endsWith(JSON_EXTENSION)) {
                    try {
                        String json = new String(value, HEADER_CHARSET);
                        JSONObject object = new JSONObject(json);
                        String convertTime = object.getString(HEADER_CONVERT_TIME);
                        aboutValues.put(HEADER_CONVERT_TIME, convertTime);
                    } catch (Exception e) {
                        return false;
                    }
                } else if (label.endsWith(MESH_EXTENSION)) {
                    // The label path is split on "/": index 1 is the range and index 2 the mesh
                    // name. For example, "a/r1/m1.mesh" gives range "r1" and mesh "m1".
                    final String[] split = label.replace(MESH_EXTENSION, "").split("/");
                    final String rangeFromData = split[1];
                    final String meshFromData = split[2];
                    // Every param in the batch with a matching mesh name gets the bytes under that
                    // range.
                    for (NTWindblowMainRequestParam param : params) {
                        final String meshName = param.getMeshName();
                        if (meshName.equals(meshFromData)) {
                            Map<String, byte[]> rangeValue = mainValues.get(param);
                            if (rangeValue == null) {
                                rangeValue = new TreeMap<>();
                                mainValues.put(param, rangeValue);
                            }
                            rangeValue.put(rangeFromData, value);
                        }
                    }
                }
                return true;
            }
        });

        boolean createResult = true;
        for (Map.Entry<NTWindblowMainRequestParam, Map<String, byte[]>> valueEntry : mainValues.entrySet()) {
            NTWindblowMainRequestParam param = valueEntry.getKey();
            Map<String, byte[]> value = valueEntry.getValue();
            // Read after parsing finishes, so the JSON part may come before or after the mesh
            // parts; if there is no JSON part, the value is null.
            final String convertTime = aboutValues.get(HEADER_CONVERT_TIME);
            NTWindblowMainInfo visibility = NTWindblowMainInfo.create(convertTime, value);
            if (visibility != null) {
                // Only infos that were built are cached; a null from create marks the whole result
                // as FAILURE, but the other params are still cached.
                mMainRequestHelper.addCache(param, visibility);
            } else {
                createResult = false;
            }
        }

        // SUCCESS needs both the parser and every info build to succeed; params with no mesh part
        // in the response are simply not cached.
        return ret && createResult ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    /**
     * 突風スポット情報の更新を通知します.
     */
    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /**
     * 指定されたパラメータをもとに突風スポット情報をリクエストします.
     *
     * @param params リクエストするデータのパラメータ
     */
    private void postMainRequest(final List<NTWindblowMainRequestParam> params) {
        // When checkRequestable fails, nothing is marked as requesting, so the params stay
        // eligible for the next fetch.
        if (!checkRequestable()) {
            return;
        }
        List<NTByteRequest> requests = createMainRequestList(params);
        // Params are marked as requesting before any request is added, so a callback that finishes
        // quickly removes entries that already exist.
        mMainRequestHelper.addAllRequestingList(params);
        for (NTByteRequest request : requests) {
            addRequest(request);
        }
    }

    @Override
    public boolean addMainRequestQueue(NTWindblowMainRequestParam param) {
        // Returns the helper's verdict on whether the param was queued.
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public NTWindblowMainRequestResult getMainCacheData(NTWindblowMainRequestParam param) {
        // Returns null when nothing is cached for param; otherwise wraps the param together with
        // the cached info.
        NTWindblowMainInfo cacheData = mMainRequestHelper.getCacheData(param);
        if (cacheData == null) {
            return null;
        }
        return new NTWindblowMainRequestResult(param, cacheData);
    }

    @Override
    public void onDestroy() {
        destroyRequest();

        // After shutdown, fetchMainDataAsync returns early.
        mMainExecutor.shutdown();
        this.mIsMainBusy = false;
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onPostUpdate(String[] keys) {
        // Trims the cache using keys, then fetches only when params are queued.
        mMainRequestHelper.reductionCache(keys);
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    @Override
    public void onPreUpdate() {
        // Empties the queue before callers refill it through addMainRequestQueue.
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }
}
