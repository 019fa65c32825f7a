/*
 * Bundles a LocationStateSource of MapDirection values with a SessionSource.
 */
package app.data.repository;

public interface NavigationHolder {
    LocationStateSource getSessionSource();

    SessionSource getTrackingSource();
}
