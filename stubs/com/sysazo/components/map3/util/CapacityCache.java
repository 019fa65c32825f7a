// Stand-in for the map SDK's capacity cache (not in the tree): a map kept in least-recently-used order
// that holds at most its capacity; each entry put out by a put or a smaller capacity goes to the listener.
package com.sysazo.components.map3.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CapacityCache<K, V> extends LinkedHashMap<K, V> {
    public interface OnLeavedEntryListener<K, V> {
        void onLeavedEntry(Map.Entry<K, V> entry);
    }

    private int mCapacity;
    private OnLeavedEntryListener<K, V> mListener;

    public CapacityCache(int capacity) {
        super(16, 0.75f, true);
        mCapacity = capacity;
    }

    public void setListener(OnLeavedEntryListener<K, V> listener) {
        mListener = listener;
    }

    /** Sets the capacity, putting out the least recently used entries beyond it. */
    public void jumpUpCapacity(int capacity) {
        mCapacity = capacity;
        trim();
    }

    @Override
    public V put(K key, V value) {
        V old = super.put(key, value);
        trim();
        return old;
    }

    private void trim() {
        Iterator<Map.Entry<K, V>> it = entrySet().iterator();
        while (size() > mCapacity && it.hasNext()) {
            Map.Entry<K, V> eldest = it.next();
            Map.Entry<K, V> left = new java.util.AbstractMap.SimpleEntry<>(eldest);
            it.remove();
            if (mListener != null) {
                mListener.onLeavedEntry(left);
            }
        }
    }
}
