// Stand-in for the map SDK's native polygon reductor (JNI, not in the tree), which thins out labels that
// overlap: it keeps the screen rectangles taken this frame, and a rectangle is "space" when it overlaps none.
package com.sysazo.components.map3.render.ndk;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class NTNvPolygonReductor {
    private final List<RectF> taken = new ArrayList<>();

    /** True, and the rectangle is taken, when it overlaps no rectangle taken before. */
    public synchronized boolean isSpace(RectF rect) {
        for (RectF r : taken) {
            if (RectF.intersects(r, rect)) return false;
        }
        taken.add(new RectF(rect));
        return true;
    }

    public boolean isSpace(float left, float top, float right, float bottom) {
        return isSpace(new RectF(left, top, right, bottom));
    }

    public synchronized void clear() { taken.clear(); }

    public void destroy() { clear(); }
}
