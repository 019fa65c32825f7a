/*
 * Volley request carrying a map priority, NORMAL by default, that MapRequestQueue reads when it
 * inserts the request; each cancel also calls an optional listener.
 */
package requestqueue;

import com.android.volley.DefaultRetryPolicy;
import com.sysazo.components.common.internal.net.volley.BaseRequest;

import request.RequestCallback;

/**
 * 優先順位付きリクエスト.
 *
 */
public abstract class PrioritizedRequest<T> extends BaseRequest<T> implements MapRequest {

    private RequestPriority mPriority = RequestPriority.NORMAL;
    private OnCancelListener mOnCancelListener;

    public PrioritizedRequest(String url, RequestCallback callback, BaseRequest.ResponseListener<T> rl,
            BaseRequest.ErrorListener el, OnCancelListener l) {
        super(url, callback, rl, el);
        mOnCancelListener = l;
        // 20-second timeout with one retry; with a backoff multiplier of 1, Volley doubles the
        // timeout to 40 seconds for the retry.
        setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.f));
    }

    @Override
    public void cancel() {
        super.cancel();
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel();
        }
    }

    @Override
    public RequestPriority getMapRequestPriority() {
        return mPriority;
    }

    /**
     * Set this before addRequest; the queue reads the priority only on insertion, so later changes
     * do not reorder it.
     */
    public void setMapRequestPriority(RequestPriority priority) {
        mPriority = priority;
    }

}
