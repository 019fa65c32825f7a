package app.location2;

import app.location5.LocationFix;

import kotlinx.coroutines.flow.Flow;
/**
 * LocationFix values come only through Flow; there is no direct getter here.
 */
public interface MapStateSource {
    Flow<LocationFix> observeStableLocationResult();
}
