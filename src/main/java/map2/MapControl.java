/*
 * Defines the map operations a view delegates to: hit testing, overlay animations, zoom and scale
 * conversion, style changes, refresh and screen-to-geo conversion. It also holds a do-nothing
 * implementation that can stand in before a real one is supplied. That empty version answers with
 * fixed values, so callers must cope with false, null, -1 and Integer.MAX_VALUE.
 */
package map2;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;

import animation.Animation2;
import app.traffic.TrafficUtils;

public interface MapControl {
    boolean isInside(float x, float y);
    void addOverlay(Animation2 anim);
    int getZoomLevelForScale(float zoomLevel);
    NTGeoLocation getCenterLocation();
    int getMeshLevel(int level);
    float getMaxZoomLevel();
    float getMinZoomLevel();
    int getScaleForZoom(float zoomLevel);
    void applyStyle(TrafficUtils.DisplayMode displayStyle, TrafficUtils.MapMode mapStyle);
    PointF toScreenPoint(NTGeoLocation location);
    PointF toGeoPointScreen(PointF position);
    void refresh();
    NTGeoLocation fromScreenPoint(PointF position);

    /**
     * Holds no state, and every void method here is a no-op.
     */
    class EmptyMapControl implements MapControl {
        @Override
        public boolean isInside(float x, float y) {
            return false;
        }

        @Override
        public void addOverlay(Animation2 anim) {
        }

        @Override
        public int getZoomLevelForScale(float zoomLevel) {
            // Callers that add to this result must allow for Integer.MAX_VALUE, since adding even
            // 1 overflows to a negative int; getScaleForZoom returns the same value.
            return Integer.MAX_VALUE;
        }

        @Override
        public NTGeoLocation getCenterLocation() {
            // Null is returned here and by all three point conversions, so a caller that
            // dereferences the result before a real MapControl is set gets a NullPointerException.
            return null;
        }

        @Override
        public int getMeshLevel(int level) {
            return -1;
        }

        @Override
        public float getMaxZoomLevel() {
            // Both zoom bounds are -1, so the minimum equals the maximum.
            return -1;
        }

        @Override
        public float getMinZoomLevel() {
            return -1;
        }

        @Override
        public int getScaleForZoom(float zoomLevel) {
            return Integer.MAX_VALUE;
        }

        @Override
        public void applyStyle(TrafficUtils.DisplayMode displayStyle, TrafficUtils.MapMode mapStyle) {
        }

        @Override
        public PointF toScreenPoint(NTGeoLocation location) {
            return null;
        }

        @Override
        public PointF toGeoPointScreen(PointF position) {
            return null;
        }

        @Override
        public void refresh() {
        }

        @Override
        public NTGeoLocation fromScreenPoint(PointF position) {
            return null;
        }
    }
}
