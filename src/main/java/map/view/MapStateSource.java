/*
 * Read side of a map. Most members return Flows that callers collect: coordinates, camera
 * positions, zoom status, view size, sets of string ids, scale info, follow mode and Unit events.
 * getMapListener, getLocationAvailability and getCenter instead return a single value directly.
 * Several member names do not match their return types, so go by the declared types.
 */
package map.view;

import com.au.melvono.safetynavi.domainmodel.location.Coordinate;
import com.au.melvono.safetynavi.domainmodel.map.MapAvailability;
import com.au.melvono.safetynavi.domainmodel.map.MapFollowMode;
import com.au.melvono.safetynavi.domainmodel.map.MapPosition;
import com.au.melvono.safetynavi.domainmodel.map.MapRestoreStatus;
import com.au.melvono.safetynavi.domainmodel.map.MapViewSize;
import com.au.melvono.safetynavi.domainmodel.map.ScaleInfo;
import com.au.melvono.safetynavi.domainmodel.map.ZoomStatus;

import java.util.Set;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

public interface MapStateSource {
    Flow<Coordinate> getCurrentLocation();

    Flow<MapPosition> getCameraEvents();

    Flow<ZoomStatus> getRouteEvents();

    MapRestoreStatus getMapListener();

    Flow<MapViewSize> getMarkerFlow();

    MapAvailability getLocationAvailability();

    Flow<Coordinate> getLocationFlow();

    Coordinate getCenter();

    Flow<Set<String>> getFeatureIds();

    Flow<ScaleInfo> getStyleFlow();

    Flow<MapFollowMode> getRouteState();

    Flow<Unit> getPermissionFlow();
}
