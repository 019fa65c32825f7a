/*
 * Contract for requests in MapRequestQueue: cancelling, a tag for cancelByTag, and a priority that
 * orders the pending list.
 */
package requestqueue;

/**
 * 地図リクエストインターフェイス.
 */
public interface MapRequest {

    void cancel();

    Object getTag();

    /**
     * リクエストの優先度を取得.
     *
     * @return リクエストの優先度
     */
    RequestPriority getMapRequestPriority();

    interface OnCancelListener {
        void onCancel();
    }

}
