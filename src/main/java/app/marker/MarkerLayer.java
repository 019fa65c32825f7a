/*
 * Map layer that draws the controller's route overlays, with one MarkerRenderer per overlay. Each
 * frame it copies the route list into a pending list and matches the renderer count to it. It then
 * pairs renderer i with overlay i for update and draw, and empties the list. Renderers keep their
 * sprites between frames while the count stays the same.
 */
package app.marker;

import android.content.Context;

import app.event.TouchEvent;
import map.control.OverlayController;
import app.models.LocationOverlay;
import app.render.gl.RenderContext;
import layer.OverlayBase;
import map2.RenderEnv;

import java.util.LinkedList;
import java.util.List;

public class MarkerLayer extends OverlayBase {

    private Context context;

    private final OverlayController controller;

    private List<MarkerRenderer> renderers;

    private List<LocationOverlay> pendingMarkers;

    public MarkerLayer(Context context, RenderEnv env) {
        super(env);
        this.context = context;
        this.controller = env.getController();
        this.pendingMarkers = new LinkedList<>();
        this.renderers = new LinkedList<>();
    }

    /**
     * Any change in count releases every renderer's sprite and builds a fresh set, so going from 3
     * overlays to 4 recreates all four. A count of 0 just leaves the list empty.
     */
    private void ensureRenderers(RenderContext bs, int size) {
        if (size == renderers.size()) {
            return;
        }
        synchronized (renderers) {
            for (MarkerRenderer m : renderers) {
                m.release(bs);
            }
            renderers.clear();
        }
        for (int i = 0; i < size; i++) {
            renderers.add(new MarkerRenderer(context));
        }
    }

    @Override
    public void onResize(RenderContext bs) {
    }

    @Override
    protected synchronized void dispatchRender(RenderContext bs, RenderEnv re) {
        List<LocationOverlay> routeMarkers = controller.getRouteList();
        if (routeMarkers != null) {
            pendingMarkers.addAll(routeMarkers);
        }

        int size = pendingMarkers != null ? pendingMarkers.size() : 0;
        ensureRenderers(bs, size);
        for (int i = 0; i < size; i++) {
            MarkerRenderer p = renderers.get(i);
            p.update(re, pendingMarkers.get(i));
            p.draw(bs, re);
        }
        // Emptied so the next frame starts only from the controller's list.
        pendingMarkers.clear();
    }

    @Override
    protected boolean dispatchTap(TouchEvent event) {
        return false;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public synchronized void onUnload() {
        // Drops sprite references without releasing them, and keeps the renderers themselves.
        synchronized (renderers) {
            for (MarkerRenderer r : renderers) {
                r.reset();
            }
        }
    }
}
