package requestqueue;

import com.sysazo.components.common.internal.net.volley.AbstractRequest;

/**
 * キャンセル機能付きリクエスト.
 *
 */
public abstract class CancelableMapRequest<T> extends AbstractRequest<T> implements MapRequest {
}
