/*
 * Declares the commands a map view accepts: attaching to a FrameLayout with a LifecycleOwner, an
 * InitZoomConfig and a starting coordinate, and moving the camera by coordinate, zoom, padding and
 * bearing. It also covers adding and removing shapes and routes described by MapPartner, toggling
 * compass, traffic, route and tracking, and registering click and camera callbacks. Every method
 * returns void; MapProviders pairs this view with MapStateSource, which carries the state that can
 * be read back.
 */
package map.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import app.location5.PositioningResult;
import app.map.MapDirection;
import app.map.ZoomLevel;
import app.partner.LocationInfo;
import app.partner.MapPartner;
import app.zoom.InitZoomConfig;

import com.au.melvono.safetynavi.domainmodel.area.MapArea;
import com.au.melvono.safetynavi.domainmodel.location.Coordinate;
import com.au.melvono.safetynavi.domainmodel.map.MapAvailability;
import com.au.melvono.safetynavi.domainmodel.map.MapFollowMode;
import com.au.melvono.safetynavi.domainmodel.map.MapPadding;
import com.au.melvono.safetynavi.domainmodel.map.MapPosition;
import com.au.melvono.safetynavi.domainmodel.map.MapRestoreStatus;
import com.au.melvono.safetynavi.domainmodel.poi.Poi;

import java.util.List;

public interface MapView2 {
    /**
     * All shape calls take a MapPartner; circles and markers have their own remove methods, while
     * polygons and polylines have no dedicated remove method here.
     */
    void addCircle(MapPartner mapPartner);

    void addMarker(MapPartner mapPartner);

    void addPolygon(MapPartner mapPartner);

    void addPolyline(MapPartner mapPartner);

    /**
     * Unlike moveTo and centerOn, which take only a coordinate, this takes zoom, padding, bearing
     * and an animated flag in one call.
     */
    void animateTo(Coordinate coordinate, float zoom, MapPadding mapPadding, float bearing, boolean animated);

    void applyLayer(MapFollowMode mapFollowMode, boolean enabled, MapDirection mapDirection);

    void attachToContainer(FrameLayout frameLayout, LifecycleOwner lifecycleOwner, InitZoomConfig initZoomConfig, Coordinate coordinate);

    void centerOn(Coordinate coordinate);

    void clear();

    void clearRoute();

    void drawRoute(MapPartner mapPartner);

    /**
     * Takes a list of coordinates together with padding, a maximum zoom and an animated flag.
     */
    void fitBounds(List<Coordinate> list, MapPadding mapPadding, float maxZoom, boolean animated);

    void moveTo(Coordinate coordinate);

    void release();

    void removeCircle(MapPartner mapPartner);

    void removeMarker(MapPartner mapPartner);

    void removeOverlay(MapPartner mapPartner);

    void setCompassVisible(boolean visible);

    void setContainer(ViewGroup viewGroup);

    void setEnabled(boolean enabled);

    void setLocationListener(MapAvailability mapAvailability);

    void setMapStyle(PositioningResult positioningResult);

    void setMapType(MapPosition mapPosition);

    void setOnCameraMove(MapRestoreStatus mapRestoreStatus);

    void setOnInfoClick(LocationInfo locationInfo);

    void setOnMapClick(LocationInfo locationInfo);

    void setOnMarkerClick(LocationInfo locationInfo);

    /**
     * Padding here is two raw pixel ints, whereas animateTo and fitBounds take a MapPadding
     * object.
     */
    void setPaddingPx(int top, int bottom, boolean animated);

    void setRouteVisible(ZoomLevel zoomLevel, boolean visible);

    void setTrafficVisible(boolean visible);

    void setUserLocation(Coordinate coordinate, boolean animated);

    void setZoom(float zoom);

    void showArea(MapArea mapArea);

    void showPoi(Poi poi);

    void startTracking();

    void stopTracking();

    void zoomIn();
}
