// Stand-in for the map SDK's native style palette interface (JNI, not in the tree).
package com.sysazo.components.map3.render.ndk.palette;

public interface INTNvPalette {
    long getNative();

    int getMode();

    void setMode(int mode);

    void destroy();
}
