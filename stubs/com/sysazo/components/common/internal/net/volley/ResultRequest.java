// Stand-in for the map SDK's Volley result request base (com.sysazo.components.common, not in the tree).
package com.sysazo.components.common.internal.net.volley;

import request.RequestCallback;

public abstract class ResultRequest<T> extends BaseRequest<T> {
    public ResultRequest(String url, RequestCallback callback, ResponseListener<T> rl, ErrorListener el) {
        super(url, callback, rl, el);
    }
}
