/*
 * Exposes zoom limits, zoom and level conversions, camera moves and conversions between screen
 * points and geographic locations. It forwards each call to the ProjectionSource given at
 * construction. No method adds logic or checks of its own, so results and null handling are those
 * of the source implementation.
 */
package map.control;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;

import map2.MapView2;

import app.traffic.TrafficUtils;

import animation.Animation2;

/**
 * Provides unified access to map projection features via a ProjectionSource.
 */
public class ProjectionHelper {

    private MapView2 layerSource;
    private ProjectionSource projection;

    public ProjectionHelper(MapView2 view, ProjectionSource projection) {
        this.layerSource = view;
        this.projection = projection;
    }

    public float getMaxZoom() {
        return projection.getMaxZoomLevel();
    }

    public float getMinZoom() {
        return projection.getMinZoomLevel();
    }

    /**
     * zoomToIndex and getTileLevel take the same float zoom but call different source methods,
     * zoomToIndex and zoomToLevel.
     */
    public int zoomToIndex(float zoom) {
        return projection.zoomToIndex(zoom);
    }

    public int getTileLevel(float zoom) {
        return projection.zoomToLevel(zoom);
    }

    /**
     * Passes its argument to levelToScale and returns the resulting scale.
     */
    public int getZoomIndex(int index) {
        return projection.levelToScale(index);
    }

    public NTGeoLocation getCenterLocation() {
        return projection.getCenterLocation();
    }

    /**
     * arg1 and arg2 are passed on as the x and y of isInside, in that order.
     */
    public boolean isInsideView(float arg1, float arg2) {
        return projection.isInside(arg1, arg2);
    }

    public void moveCamera(Animation2  as) {
        projection.setCamera(as);
    }

    /**
     * Registers through addListener with the given map and display modes; no handle is returned,
     * and no method here removes the registration.
     */
    public void registerListener(TrafficUtils.MapMode mode, TrafficUtils.DisplayMode display) {
        projection.addListener(mode, display);
    }

    public PointF convertPoint(PointF point) {
        return projection.convertPoint(point);
    }

    public NTGeoLocation screenToLocation(PointF point) {
        return projection.screenToLocation(point);
    }

    public PointF locationToScreen(NTGeoLocation location) {
        return projection.locationToScreen(location);
    }

    /**
     * Supplies every operation the helper forwards; each helper method maps one-to-one onto one of
     * these.
     */
    public interface ProjectionSource {
        float getMaxZoomLevel();

        float getMinZoomLevel();

        int zoomToIndex(float level);

        int zoomToLevel(float level);

        NTGeoLocation getCenterLocation();

        int levelToScale(int level);

        boolean isInside(float x, float y);

        void setCamera(Animation2  as);

        void addListener(TrafficUtils.MapMode mode, TrafficUtils.DisplayMode display);

        PointF convertPoint(PointF point);

        NTGeoLocation screenToLocation(PointF point);

        PointF locationToScreen(NTGeoLocation location);
    }

}
