package app.location2;

import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings;

import kotlinx.coroutines.flow.StateFlow;
/**
 * StateFlow here is kotlinx.coroutines.flow.StateFlow, a different type from the kotlin.Unit used by MapCallbacks.
 */
public interface MapOverlayState {
    StateFlow<Integer> observeZoomLevel();

    StateFlow<Integer> observeBearing();

    StateFlow<MapUiSettings> observeCameraState();
}
