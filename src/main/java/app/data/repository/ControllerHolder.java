/*
 * Bundles a TrackingController with a GeoFlowSource behind two getters.
 */
package app.data.repository;

public interface ControllerHolder {
    TrackingController getController();

    GeoFlowSource getGeoSource();
}
