// Stand-in for the map SDK's native style palette interface (JNI, not in the tree).
package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.drawable.BitmapDrawable;

public interface INTNvPalette {
    long getNative();

    int getMode();

    void setMode(int mode);

    void destroy();

    /** The mesh scale the palette's styles were last chosen for. */
    int getLayer();

    /** Chooses the styles for the camera's mesh scale and zoom. */
    void updateLayer(int meshScale, float meshZoom);

    /** The image of the palette's symbols. */
    BitmapDrawable getSymbolImage();
}
