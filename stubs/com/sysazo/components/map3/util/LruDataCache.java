// Stand-in for the map SDK's LRU data cache (not in the tree): the capacity cache under the name the
// traffic regulation helper uses.
package com.sysazo.components.map3.util;

public class LruDataCache<K, V> extends CapacityCache<K, V> {
    public interface EntryLeavedListener<K, V> extends OnLeavedEntryListener<K, V> {
    }

    public LruDataCache(int capacity) {
        super(capacity);
    }
}
