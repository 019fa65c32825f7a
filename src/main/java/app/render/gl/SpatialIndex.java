/*
 * Takes data sources and returns the NamedLocation nearest a geo location, using the given expand
 * distance in meters.
 */
package app.render.gl;

import com.sysazo.components.common.location.NTGeoLocation;

public interface SpatialIndex {
    void add(DataSource dataSource);

    NamedLocation findNearestWithExpandLocation(NTGeoLocation locationToSearch, double routePointWeightExpandMeters);
}
