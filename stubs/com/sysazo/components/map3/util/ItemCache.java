// Stand-in for the map SDK's item cache (not in the tree): the capacity cache under the name the
// fine-traffic helper uses.
package com.sysazo.components.map3.util;

public class ItemCache<K, V> extends CapacityCache<K, V> {
    public interface LeaveListener<K, V> extends OnLeavedEntryListener<K, V> {
    }

    public ItemCache(int capacity) {
        super(capacity);
    }
}
