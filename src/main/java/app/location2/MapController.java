/*
 * Declares commands for one map view: camera position, zoom, bearing and direction, follow mode,
 * markers, POIs, areas, partner and location-info overlays, and lifecycle hooks. Only setZoomLevel
 * and setBearing are suspend calls. Every other member returns void, so callers get no completion
 * signal from them. Partner methods take a LocationInfo, while the location-info methods take a
 * MapPartner.
 */
package app.location2;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import app.bff.MapMode;
import app.location5.PositioningResult;
import app.map.MapDirection;

import com.au.melvono.safetynavi.domainmodel.area.MapArea;
import com.au.melvono.safetynavi.domainmodel.location.Coordinate;
import com.au.melvono.safetynavi.domainmodel.map.MapFollowMode;
import com.au.melvono.safetynavi.domainmodel.map.MapPadding;
import com.au.melvono.safetynavi.domainmodel.map.MapPosition;
import com.au.melvono.safetynavi.domainmodel.map.MapRestoreStatus;
import com.au.melvono.safetynavi.domainmodel.poi.Poi;

import app.partner.LocationInfo;
import app.partner.MapPartner;

import kotlin.Unit;
import java.util.List;

import kotlin.coroutines.Continuation;
public interface MapController {

    void addPartner(LocationInfo partner);

    // Suspend function in continuation-passing form.
    Object setZoomLevel(int level, boolean animate, Continuation<? super Unit> continuation);

    void enableLocation();

    void showMarker(Coordinate position);

    /**
     * Sets the direction together with the follow mode, whereas setDirection changes the direction
     * alone.
     */
    void setFollowMode(MapFollowMode mode, boolean animate, MapDirection direction);

    void disableLocation();

    void removePartner(LocationInfo partner);

    void addLocationInfo(MapPartner info);

    /**
     * Takes a PositioningResult, not a Coordinate like showMarker or setUserLocation.
     */
    void setPositioningResult(PositioningResult result);

    void removeLocationInfo(MapPartner info);

    void updateLocationInfo(MapPartner info);

    void showLocationInfo(MapPartner info);

    void hideLocationInfo(MapPartner info);

    void selectLocationInfo(MapPartner info);

    void updatePartner(LocationInfo partner);

    /**
     * Receives the container, lifecycle owner and starting coordinate in one call, whereas attach
     * separately takes any ViewGroup.
     */
    void initialize(FrameLayout container, LifecycleOwner lifecycleOwner, Coordinate initialPosition);

    void focusLocationInfo(MapPartner info, boolean animate, MapPadding padding);

    // Suspend function in continuation-passing form.
    Object setBearing(int bearing, boolean animate, Continuation<? super Unit> continuation);

    /**
     * Takes the same parameters as focusLocationInfo, in the same order, with animate before
     * padding.
     */
    void fitLocationInfo(MapPartner info, boolean animate, MapPadding padding);

    void setMapType(MapMode type);

    /**
     * Here the animate flag comes last, after padding, unlike fitLocationInfo.
     */
    void fitBounds(List<Coordinate> points, MapPadding padding, boolean animate);

    void setNightMode(boolean enabled);

    void showPoi(Poi poi);

    void clearMarkers();

    /**
     * Takes only a coordinate, whereas moveToWithZoom adds zoom, padding and a north-up flag.
     */
    void moveTo(Coordinate position);

    /**
     * Zoom is a float here, while setZoomLevel takes an int, so convert between them explicitly.
     */
    void moveToWithZoom(Coordinate center, float zoom, MapPadding padding, boolean isNorthUp);

    void setMapPosition(MapPosition position);

    void showArea(MapArea area);

    void resume();

    void pause();

    void setUserLocation(Coordinate position, boolean route);

    void setInteractive(boolean enabled);

    void setCenter(Coordinate position);

    void attach(ViewGroup container);

    void setDirection(MapDirection direction, boolean animate);

    void release();

    void setCompassVisible(boolean visible);

    void reset();

    /**
     * Takes the same MapRestoreStatus type that MapState.getRestoreStatus returns.
     */
    void applyRestoreStatus(MapRestoreStatus status);

}
