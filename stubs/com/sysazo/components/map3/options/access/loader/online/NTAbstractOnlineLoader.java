// Stand-in for the map SDK's base of the online loaders (not in the tree): a loader's requests go through the map
// request queue tagged with the loader and ask its header listener for headers; pause cancels them, destroy cancels
// them and sends no more.
package com.sysazo.components.map3.options.access.loader.online;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;

import java.util.List;

import request.RequestCallback;
import requestqueue.MapRequestQueue;

public abstract class NTAbstractOnlineLoader {
    /** How a request ended. */
    public enum NTRequestResult { SUCCESS, FAILURE, CANCEL }

    protected final RequestCallback mWebHeaderListener;
    private final MapRequestQueue mRequestQueue;
    private volatile boolean mDestroyed;

    public NTAbstractOnlineLoader(Context context, MapRequestQueue requestQueue, RequestCallback webHeaderListener) {
        mRequestQueue = requestQueue;
        mWebHeaderListener = webHeaderListener;
    }

    protected boolean checkRequestable() {
        return !mDestroyed;
    }

    protected void addRequest(NTByteRequest request) {
        request.setTag(this);
        mRequestQueue.addRequest(request);
    }

    protected void addRequestList(List<NTByteRequest> requests) {
        for (NTByteRequest request : requests) {
            addRequest(request);
        }
    }

    protected NTRequestResult onRequestError(VolleyError error) {
        return NTRequestResult.FAILURE;
    }

    protected NTRequestResult onRequestCancel() {
        return NTRequestResult.CANCEL;
    }

    /** Told of the end of each request; nothing is kept of it here. */
    protected void onEndMapRequest(NTRequestResult result) {
    }

    protected void cancelRequest() {
        mRequestQueue.cancelByTag(this);
    }

    protected void destroyRequest() {
        mDestroyed = true;
        cancelRequest();
    }
}
