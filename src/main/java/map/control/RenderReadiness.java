/*
 * Decides when the first render of a viewport is complete and reports frame timings. Each frame
 * the renderer calls beginFrame with the camera and then endFrame. Layers call markLayerReady as
 * they finish, and once every existing counter has reached its threshold, ready becomes true and
 * onReady fires. A zoom or client-rect change before that clears all thresholds; after ready,
 * viewport changes and markLayerReady are ignored.
 */
package map.control;

import android.graphics.RectF;

import java.util.HashMap;
import java.util.Map;

import app.mapcontrol.MapApi;

import map2.MapCamera;

/**
 * Tracks rendering readiness by monitoring layer readiness and reporting timing.
 */
public class RenderReadiness {

    /**
     * The listener starts as this no-op implementation, so onReady and onFrameTime can be called
     * without null checks.
     */
    private static final MapApi.RenderListener NOOP_LISTENER = createNoopListener();

    public enum LayerType {
        MAP_TILE,
        ANNOTATION
    }

    private long frameStartNanos;
    private boolean ready = false;
    private float mapTileWeight = 0.0f;
    private float annotationWeight = 0.0f;
    private final Map<LayerType, TileCounter> counters = new HashMap<>(LayerType.values().length);
    private MapApi.RenderListener listener = NOOP_LISTENER;
    private float lastZoom = 0.0f;
    private RectF lastRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);

    /**
     * Only counters that already exist are checked, so a layer type never passed to setThreshold
     * or markLayerReady does not hold readiness back.
     */
    private void checkAllReady() {
        for (Map.Entry<LayerType, TileCounter> entry : counters.entrySet()) {
            if (!entry.getValue().isReady()) {
                return;
            }
        }
        ready = true;
        listener.onReady();
    }

    private static MapApi.RenderListener createNoopListener() {
        return new MapApi.RenderListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onFrameTime(long nanos, float factor) {
            }
        };
    }

    private TileCounter getCounter(LayerType type) {
        TileCounter tc = this.counters.get(type);
        if (tc == null) {
            tc = new TileCounter();
            counters.put(type, tc);
        }
        return tc;
    }

    private void updateViewport(MapCamera mc) {
        if (this.ready) return;
        // Uses exact float and RectF equality, so any change of tile zoom or client rect, however
        // small, resets the thresholds.
        if (this.lastZoom == mc.getTileZoomLevel() && this.lastRect.equals(mc.getClientRect()))
            return;
        for (Map.Entry<LayerType, TileCounter> entry : counters.entrySet()) {
            entry.getValue().reset();
        }
        this.lastZoom = mc.getTileZoomLevel();
        this.lastRect = mc.getClientRect();
    }

    public void beginFrame(MapCamera mc) {
        updateViewport(mc);
        frameStartNanos = System.nanoTime();
    }

    public void endFrame() {
        long elapsed = System.nanoTime() - this.frameStartNanos;
        // An equal-weight average of the two weights: for example, 0.8 and 0.4 give 0.6. Elapsed
        // time is measured from the last beginFrame, so each endFrame must follow one.
        float weight = mapTileWeight * 0.5f + annotationWeight * 0.5f;
        listener.onFrameTime(elapsed, weight);
    }

    public void markLayerReady(LayerType type) {
        if (ready) return;
        TileCounter tc = getCounter(type);
        tc.recordFrame(false);
        checkAllReady();
    }

    public void setWeight(LayerType type, float weight) {
        switch (type) {
            case MAP_TILE:
                this.mapTileWeight = weight;
                break;
            case ANNOTATION:
                this.annotationWeight = weight;
                break;
        }
    }

    public void setThreshold(LayerType type, int threshold) {
        TileCounter tc = getCounter(type);
        tc.setThreshold(threshold);
    }

    private static class TileCounter {
        private int updateCount = 0;
        private int readyCount = 0;
        /**
         * Integer.MAX_VALUE means unset: isReady stays false until a positive threshold arrives.
         * reset returns to this state without clearing updateCount, so after a viewport change the
         * new threshold is compared with the running total.
         */
        private int threshold = Integer.MAX_VALUE;

        public void recordFrame(boolean ready) {
            this.updateCount++;
            if (ready) {
                this.readyCount++;
            }
        }

        public boolean isReady() {
            return updateCount >= threshold;
        }

        public void reset() {
            this.threshold = Integer.MAX_VALUE;
        }

        public void setThreshold(int threshold) {
            // Only the first positive threshold after creation or reset is kept; later calls are
            // ignored.
            if (this.threshold != Integer.MAX_VALUE) return;
            if (threshold <= 0) return;
            this.threshold = threshold;
        }
    }

}
