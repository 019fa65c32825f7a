/*
 * Throttles map requests before they reach Volley. Incoming requests wait in a pending list sorted
 * by priority, and at most four run in Volley at once. A finished request frees its slot and pulls
 * the next one. The pending list is capped at one for MAIN and twenty for SUB, and overflow is
 * cancelled from the low-priority end, except FORCE requests. Cancels run on one background
 * thread, and completion callbacks run on a four-thread pool.
 */
package requestqueue;

import android.content.Context;

import com.sysazo.components.common.internal.net.volley.BaseRequest;
import com.sysazo.components.common.internal.net.volley.RequestQueueWrapper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MapRequestQueue {

    private final RequestQueueWrapper volleyQueue;
    private final ExecutorService mainExecutor;
    private final ExecutorService cancelExecutor;

    /**
     * Ordered highest priority first; a request goes in front of earlier ones of equal priority.
     */
    private LinkedList<MapRequest> pendingRequests;

    private RequestQueueType type;

    /**
     * Limit on pending requests, fixed at construction from the queue type.
     */
    private int queueLimit;

    /**
     * 最小のキューサイズ.
     */
    private final int minQueueSize = 1;

    /**
     * 最大のキューサイズ.
     */
    private final int maxQueueSize = 20;

    /**
     * Requests handed to Volley that have not finished yet; capped at 4 by dispatchNext. Volley
     * never delivers a request cancelled in flight, so cancelling drops it here.
     */
    private final LinkedList<BaseRequest> activeRequests = new LinkedList<>();

    public MapRequestQueue(Context context, RequestQueueType type) {
        this.type = type;
        volleyQueue = new RequestQueueWrapper(context);
        mainExecutor = Executors.newFixedThreadPool(4);
        cancelExecutor = Executors.newSingleThreadExecutor();
        pendingRequests = new LinkedList<>();
        if (type == RequestQueueType.MAIN) {
            queueLimit = minQueueSize;
        } else {
            queueLimit = maxQueueSize;
        }
    }

    private void dispatchNext() {
        // 同時に実行するリクエストは4件まで
        if (activeRequests.size() >= 4)
            return;
        if (pendingRequests.size() == 0)
            return;

        // The cast requires every added request to be a BaseRequest.
        final BaseRequest req = (BaseRequest) pendingRequests.pollFirst();
        activeRequests.add(req);
        // The finish listener frees this request's slot and pulls the next request.
        req.setEndRequestListener(new BaseRequest.EndRequestListener() {
            @Override
            public void onRequestFinished(Runnable callback) {
                finishRequest(req, callback);
            }
        });
        volleyQueue.add(req);
    }

    private boolean enqueueSorted(MapRequest r) {
        RequestPriority priority = r.getMapRequestPriority();
        // FORCE requests, and any request added to an empty list, go straight to the front.
        if (priority == RequestPriority.FORCE || pendingRequests.size() == 0) {
            pendingRequests.addFirst(r);
            return true;
        }
        RequestPriority lastPriority = pendingRequests.getLast().getMapRequestPriority();
        // キューが満杯で末尾より優先度が低い場合は追加しない
        if (pendingRequests.size() >= queueLimit && priority.comparePriority(lastPriority) < 0) {
            return false;
        }
        // A request is inserted before the first one of equal or lower priority: adding NORMAL to
        // [HIGH, NORMAL, LOW] gives [HIGH, NORMAL(new), NORMAL, LOW].
        for (int i = 0; i < pendingRequests.size(); ++i) {
            if (priority.comparePriority(pendingRequests.get(i).getMapRequestPriority()) >= 0) {
                pendingRequests.add(i, r);
                return true;
            }
        }
        pendingRequests.addLast(r);
        return true;
    }

    private synchronized void finishRequest(BaseRequest req, Runnable callback) {
        if (mainExecutor.isShutdown())
            return;
        activeRequests.remove(req);
        // The callback runs on the pool, outside this lock, and the freed slot is refilled right
        // away.
        mainExecutor.execute(callback);
        dispatchNext();
    }

    public synchronized void addRequest(MapRequest r) {
        if (!enqueueSorted(r)) {
            // A rejected request is cancelled at once on the caller's thread, not in the
            // background.
            r.cancel();
            return;
        }
        // Trims from the tail until the list fits queueLimit, stopping at a FORCE request. On a
        // MAIN queue holding [NORMAL A], adding HIGH B gives [B, A], then A is cancelled, leaving
        // [B].
        while (pendingRequests.size() > queueLimit) {
            MapRequest last = pendingRequests.getLast();
            if (last.getMapRequestPriority() == RequestPriority.FORCE) {
                break;
            }
            cancelInBackground(last);
            pendingRequests.remove(last);
        }
        // Each call starts at most one pending request.
        dispatchNext();
    }

    public synchronized void cancelByTag(Object tag) {
        for (Iterator<MapRequest> it = pendingRequests.iterator(); it.hasNext();) {
            MapRequest r = it.next();
            // Pending requests match the tag by equals, so each pending request's getTag must not
            // return null.
            if (r.getTag().equals(tag)) {
                cancelInBackground(r);
                it.remove();
            }
        }
        for (Iterator<BaseRequest> it = activeRequests.iterator(); it.hasNext();) {
            // Volley's cancelAll(tag) matches the tag by identity.
            if (it.next().getTag() == tag) {
                it.remove();
            }
        }
        volleyQueue.cancelAll(tag);
        dispatchNext();
    }

    public synchronized void cancelAll() {
        for (MapRequest r : pendingRequests) {
            cancelInBackground(r);
        }
        pendingRequests.clear();
        // Nothing is dispatched afterwards, since the pending list is now empty.
        volleyQueue.cancelAll();
        activeRequests.clear();
    }

    public synchronized void cancelInBackground(final MapRequest r) {
        if (cancelExecutor.isShutdown())
            return;

        // Cancels run one at a time, in submission order, on the single cancel thread, so a slow
        // cancel does not hold the queue lock.
        cancelExecutor.execute(new Runnable() {
            @Override
            public void run() {
                r.cancel();
            }
        });
    }

}
