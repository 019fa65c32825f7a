// Stand-in for the map SDK's Volley request base (com.sysazo.components.common, not in the tree):
// a Volley request that asks its RequestCallback for headers and hands its result to the listeners,
// through the end-request listener (the map request queue) when one is set.
package com.sysazo.components.common.internal.net.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.Map;

import request.RequestCallback;

public abstract class BaseRequest<T> extends Request<T> {

    public abstract static class ResponseListener<T> {
        public abstract void onSuccess(T response);
    }

    public abstract static class ErrorListener {
        public abstract void onError(VolleyError error);
    }

    public interface EndRequestListener {
        void onRequestFinished(Runnable callback);
    }

    private final RequestCallback callback;
    private final ResponseListener<T> responseListener;
    private final ErrorListener errorListener;
    private EndRequestListener endRequestListener;

    public BaseRequest(String url, RequestCallback callback, ResponseListener<T> rl, ErrorListener el) {
        super(Method.GET, url, null);
        this.callback = callback;
        this.responseListener = rl;
        this.errorListener = el;
    }

    public void setEndRequestListener(EndRequestListener listener) {
        endRequestListener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = callback == null ? null : callback.getHeaders();
        return headers == null ? Collections.<String, String>emptyMap() : headers;
    }

    @Override
    protected void deliverResponse(final T response) {
        finish(new Runnable() {
            @Override
            public void run() {
                if (responseListener != null) responseListener.onSuccess(response);
            }
        });
    }

    @Override
    public void deliverError(final VolleyError error) {
        finish(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) errorListener.onError(error);
            }
        });
    }

    private void finish(Runnable callback) {
        if (endRequestListener != null) {
            endRequestListener.onRequestFinished(callback);
        } else {
            callback.run();
        }
    }
}
