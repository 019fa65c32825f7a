package app.location2;

import app.map.ZoomLevel;

import com.au.melvono.safetynavi.domainmodel.location.Coordinate;
import com.au.melvono.safetynavi.domainmodel.map.MapAvailability;
import com.au.melvono.safetynavi.domainmodel.map.MapFollowMode;
import com.au.melvono.safetynavi.domainmodel.map.MapRestoreStatus;
import com.au.melvono.safetynavi.domainmodel.map.ScaleInfo;
import com.au.melvono.safetynavi.domainmodel.map.ZoomStatus;

import im.k0_2;

import java.util.Set;

import ln.f_2;

/**
 * Most members return f_2 values. Follow mode, location availability and last location are plain
 * values read at the time of the call.
 */
public interface MapState {

    f_2<ScaleInfo> getScaleInfo();

    f_2<k0_2> getCameraEvents();

    f_2<Coordinate> getCenter();

    f_2<ZoomLevel> getZoomLevel();

    MapFollowMode getFollowMode();

    MapAvailability getLocationAvailability();

    f_2<Coordinate> getLocationUpdates();

    Coordinate getLastLocation();

    f_2<Set<String>> getSelection();

    f_2<ZoomStatus> getZoomStatus();

    f_2<MapRestoreStatus> getRestoreStatus();
}
