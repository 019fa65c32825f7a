package app.location2;

import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings;

import ln.k0_2;

/**
 * k0_2 here is ln.k0_2, a different type from the im.k0_2 used by MapCallbacks.
 */
public interface MapOverlayState {
    k0_2<Integer> observeZoomLevel();

    k0_2<Integer> observeBearing();

    k0_2<MapUiSettings> observeCameraState();
}
