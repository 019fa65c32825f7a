package app.location2;

import app.map.ZoomLevel;

import com.au.melvono.safetynavi.domainmodel.location.Coordinate;
import com.au.melvono.safetynavi.domainmodel.map.MapAvailability;
import com.au.melvono.safetynavi.domainmodel.map.MapFollowMode;
import com.au.melvono.safetynavi.domainmodel.map.MapRestoreStatus;
import com.au.melvono.safetynavi.domainmodel.map.ScaleInfo;
import com.au.melvono.safetynavi.domainmodel.map.ZoomStatus;

import kotlin.Unit;
import java.util.Set;

import kotlinx.coroutines.flow.Flow;
/**
 * Most members return Flow values. Restore status, location availability and last location are plain
 * values read at the time of the call.
 */
public interface MapState {

    Flow<ScaleInfo> getScaleInfo();

    Flow<Unit> getCameraEvents();

    Flow<Coordinate> getCenter();

    Flow<ZoomLevel> getZoomLevel();

    Flow<MapFollowMode> getFollowMode();

    MapAvailability getLocationAvailability();

    Flow<Coordinate> getLocationUpdates();

    Coordinate getLastLocation();

    Flow<Set<String>> getSelection();

    Flow<ZoomStatus> getZoomStatus();

    MapRestoreStatus getRestoreStatus();
}
