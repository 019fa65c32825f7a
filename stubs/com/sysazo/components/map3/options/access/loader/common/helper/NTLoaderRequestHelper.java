// Stand-in for the map SDK's loader request helper (not in the tree): the params queued in an update pass (up to
// the queue size), those being requested, and the loaded data by param, least recently used first.
package com.sysazo.components.map3.options.access.loader.common.helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NTLoaderRequestHelper<P, D> {
    private final Set<P> requestQueue = new LinkedHashSet<>();
    private final Set<P> requesting = new HashSet<>();
    private final LinkedHashMap<P, D> cache = new LinkedHashMap<>(16, 0.75f, true);
    private int maxQueueSize = Integer.MAX_VALUE;

    public synchronized void setMaxQueueSize(int size) {
        maxQueueSize = size;
    }

    /** Queues a param; false when the queue is full or already holds it. */
    public synchronized boolean addRequestQueue(P param) {
        return requestQueue.size() < maxQueueSize && requestQueue.add(param);
    }

    public synchronized void clearRequestQueue() {
        requestQueue.clear();
    }

    public synchronized int getRequestQueueCount() {
        return requestQueue.size();
    }

    /** The queued params that are neither cached nor being requested. */
    public synchronized List<P> createRequireRequestList() {
        List<P> list = new ArrayList<>();
        for (P param : requestQueue) {
            if (!cache.containsKey(param) && !requesting.contains(param)) {
                list.add(param);
            }
        }
        return list;
    }

    public synchronized void addAllRequestingList(Collection<P> params) {
        requesting.addAll(params);
    }

    public synchronized void removeRequestingList(P param) {
        requesting.remove(param);
    }

    public synchronized void removeAllRequestingList(Collection<P> params) {
        requesting.removeAll(params);
    }

    public synchronized void addCache(P param, D data) {
        cache.put(param, data);
    }

    public synchronized D getCacheData(P param) {
        return cache.get(param);
    }

    /** Trims the cache, least recently used first, to the number of keys drawn in the pass. */
    public synchronized void reductionCache(String[] keys) {
        Iterator<P> it = cache.keySet().iterator();
        while (cache.size() > keys.length && it.hasNext()) {
            it.next();
            it.remove();
        }
    }
}
