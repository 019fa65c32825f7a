// Stand-in for the map SDK's wrapper of a Volley request queue (com.sysazo.components.common, not in the tree).
package com.sysazo.components.common.internal.net.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueWrapper {
    private final RequestQueue queue;

    public RequestQueueWrapper(Context context) {
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public void add(Request<?> request) {
        queue.add(request);
    }

    public void cancelAll(Object tag) {
        queue.cancelAll(tag);
    }

    public void cancelAll() {
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }
}
