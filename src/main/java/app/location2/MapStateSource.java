package app.location2;

import app.location5.LocationFix;

import ln.f_2;

/**
 * LocationFix values come only through f_2; there is no direct getter here.
 */
public interface MapStateSource {
    f_2<LocationFix> observeState();
}
