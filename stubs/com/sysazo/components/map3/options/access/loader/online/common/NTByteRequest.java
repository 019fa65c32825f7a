// Stand-in for the map SDK's byte request (not in the tree): a prioritized Volley GET whose result is the
// response body as it came.
package com.sysazo.components.map3.options.access.loader.online.common;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sysazo.components.common.internal.net.volley.BaseRequest;

import request.RequestCallback;
import requestqueue.PrioritizedResultRequest;

public class NTByteRequest extends PrioritizedResultRequest<byte[]> {
    public NTByteRequest(String url, RequestCallback callback, BaseRequest.ResponseListener<byte[]> rl,
            BaseRequest.ErrorListener el, OnCancelListener l) {
        super(url, callback, rl, el, l);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }
}
