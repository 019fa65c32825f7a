// Stand-in for the map SDK's capacity cache under the name the road regulation manager uses (not in the
// tree): the capacity cache, its leave listener inherited.
package com.sysazo.components.map3.util;

public class NTCapacityCache<K, V> extends CapacityCache<K, V> {
    public NTCapacityCache(int capacity) {
        super(capacity);
    }
}
