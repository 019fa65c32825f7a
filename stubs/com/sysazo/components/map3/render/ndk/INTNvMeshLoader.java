// Stand-in for the map SDK's native mesh loader interface (JNI, not in the tree): what the native
// renderers take a loader by.
package com.sysazo.components.map3.render.ndk;

public interface INTNvMeshLoader {
    long getNative();
}
