/*
 * Bundles a GeoStateSource with a TrackingSource behind two getters.
 */
package app.data.repository;

public interface RepositoryHolder {
    GeoStateSource getGeoState();

    TrackingSource getTracking();
}
