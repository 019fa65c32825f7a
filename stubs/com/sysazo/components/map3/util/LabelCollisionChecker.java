// Stand-in for the map SDK's label collision checker (com.sysazo.components.map3.util, not in the tree;
// also named by its minified name c_2): the screen rectangles taken by labels and markers this frame,
// up to a capacity.
package com.sysazo.components.map3.util;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class LabelCollisionChecker {
    private final int capacity;
    private final List<RectF> taken = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();

    public LabelCollisionChecker(int capacity) {
        this.capacity = capacity;
    }

    /** Forgets every rectangle; called once per frame. */
    public synchronized void reset() {
        taken.clear();
        items.clear();
    }

    /** True when the rectangle overlaps none taken (and there is room for one more). */
    public synchronized boolean isFree(RectF rect) {
        if (taken.size() >= capacity) return false;
        for (RectF r : taken) {
            if (RectF.intersects(r, rect)) return false;
        }
        return true;
    }

    /** Takes the rectangle for the item. */
    public synchronized void add(RectF rect, Object item) {
        taken.add(new RectF(rect));
        if (item != null) items.add(item);
    }

    /** Takes the rectangle for the item when it is free; true if it was. */
    public synchronized boolean tryAdd(RectF rect, Object item) {
        if (!isFree(rect)) return false;
        add(rect, item);
        return true;
    }

    public boolean tryAdd(RectF rect) { return tryAdd(rect, null); }

    /** True when the item got a place this frame. */
    public synchronized boolean contains(Object item) { return items.contains(item); }

    public boolean tryAdd(float left, float top, float right, float bottom) {
        return tryAdd(new RectF(left, top, right, bottom));
    }
}
