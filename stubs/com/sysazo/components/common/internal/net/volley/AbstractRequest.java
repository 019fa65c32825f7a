// Stand-in for the map SDK's abstract cancelable Volley request (com.sysazo.components.common, not in the tree).
package com.sysazo.components.common.internal.net.volley;

import com.android.volley.Request;

public abstract class AbstractRequest<T> extends Request<T> {
    public AbstractRequest() {
        super(Method.GET, null, null);
    }
}
