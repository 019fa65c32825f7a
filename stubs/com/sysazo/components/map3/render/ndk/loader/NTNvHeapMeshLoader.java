// Stand-in for the map SDK's native heap mesh loader (JNI, not in the tree): keeps the mesh data pushed
// by the weather managers in memory by mesh name, up to a capacity; getNative() is 0 (no native loader).
package com.sysazo.components.map3.render.ndk.loader;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;

import java.util.LinkedHashMap;
import java.util.Map;

public class NTNvHeapMeshLoader implements INTNvMeshLoader {
    private int capacity;
    private final LinkedHashMap<String, byte[]> meshes = new LinkedHashMap<String, byte[]>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > capacity;
        }
    };

    public NTNvHeapMeshLoader(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public long getNative() { return 0L; }

    public synchronized void push(String meshName, byte[] data) { meshes.put(meshName, data); }

    public synchronized boolean hasCache(String meshName) { return meshes.containsKey(meshName); }

    public synchronized int getCapacity() { return capacity; }

    /** Raises the capacity to at least the count. */
    public synchronized void jumpUpCapacity(int count) { capacity = Math.max(capacity, count); }

    public synchronized void clear() { meshes.clear(); }

    public synchronized void destroy() { meshes.clear(); }
}
