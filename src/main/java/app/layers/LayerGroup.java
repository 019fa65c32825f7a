/*
 * Groups tile layers so they can be driven as one overlay. Children are kept in a list that sets
 * the drawing order, with a name map for lookup. Resize, render, destroy and unload are passed on
 * to each child in list order. Before each render the list is sorted by ascending z-order, so
 * lower values draw first and higher values draw on top. Taps are never consumed.
 */
package app.layers;

import app.event.TouchEvent;
import app.render.gl.RenderContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import layer.OverlayBase;
import map2.RenderEnv;

public class LayerGroup extends OverlayBase {
    /**
     * Sorts ascending by z-order: for z-orders 2 and 5 it returns -3, so the layer with 2 is
     * placed first and drawn underneath.
     */
    private static final Comparator<TileLayer> ORDER_COMPARATOR = new Comparator<TileLayer>() {
        @Override
        public int compare(TileLayer lhs, TileLayer rhs) {
            return lhs.getZOrder() - rhs.getZOrder();
        }
    };
    /**
     * Holds every added child, duplicates included, and is what the forwarding loops walk.
     */
    private final List<TileLayer> children = new ArrayList<>();
    /**
     * Lookup by name only. Adding a second child under the same name replaces the map entry, but
     * both children stay in the list and still render.
     */
    private final Map<String, TileLayer> childrenByName = new HashMap<>();

    public LayerGroup(RenderEnv renderEnv) {
        super(renderEnv);
    }

    @Override
    public void onResize(RenderContext ctx) {
        for (TileLayer ch : children) {
            ch.onResize(ctx);
        }
    }

    @Override
    protected void dispatchRender(RenderContext ctx, RenderEnv env) {
        try {
            // The list is sorted in place on each render pass. Collections.sort is stable, so
            // children with equal z-order keep their insertion order.
            Collections.sort(children, ORDER_COMPARATOR);
        } catch (IllegalArgumentException e) {
            // keep the current order if sorting fails
        }
        for (TileLayer ch : children) {
            ch.dispatchRender(ctx, env);
        }
    }

    @Override
    protected boolean dispatchTap(TouchEvent ev) {
        return false;
    }

    public TileLayer getChild(String name) {
        if (!this.childrenByName.containsKey(name)) {
            return null;
        }
        return this.childrenByName.get(name);
    }

    public void addChild(String name, TileLayer child) {
        children.add(child);
        this.childrenByName.put(name, child);
    }

    @Override
    public void onDestroy() {
        for (TileLayer ch : children) {
            ch.onDestroy();
        }
    }

    @Override
    public void onUnload() {
        for (TileLayer ch : children) {
            ch.onUnload();
        }
    }
}
