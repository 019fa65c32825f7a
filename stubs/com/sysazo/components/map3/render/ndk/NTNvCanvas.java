// Stand-in for the map SDK's native canvas (JNI, not in the tree) that the native renderers draw
// their labels and parts through. No native side here: the handle is 0.
package com.sysazo.components.map3.render.ndk;

public class NTNvCanvas {
    public long getNative() {
        return 0;
    }
}
