// Stand-in for the map SDK's data cache (com.sysazo.components.map3.util, not in the tree; the rainfall
// gradation manager names it EntryCache): a map of at most a capacity of entries that drops the least
// recently used entry when full and tells its listener of each entry dropped; the capacity only grows.
package com.sysazo.components.map3.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataCache<K, V> extends LinkedHashMap<K, V> {

    public interface OnLeavedEntryListener<K, V> {
        void onLeavedEntry(Map.Entry<K, V> entry);
    }

    private int capacity;
    private OnLeavedEntryListener<K, V> listener;

    public DataCache(int capacity) {
        super(16, 0.75f, true);
        this.capacity = capacity;
    }

    public void setListener(OnLeavedEntryListener<K, V> listener) {
        this.listener = listener;
    }

    /** Raises the capacity to the given size; a smaller size keeps the capacity. */
    public synchronized void jumpUpCapacity(int size) {
        if (size > capacity) {
            capacity = size;
        }
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        if (size() <= capacity) {
            return false;
        }
        if (listener != null) {
            listener.onLeavedEntry(eldest);
        }
        return true;
    }
}
