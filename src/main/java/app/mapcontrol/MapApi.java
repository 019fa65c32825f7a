/*
 * Defines the map controller's contract: callback types the map calls back, adding and removing
 * figures, markers and overlays, and camera, zoom and gesture control. Most moving methods take an
 * animate flag and an AnimationCallback, and their default overloads pass null for the callback.
 * isMaxZoom and isMinZoom compare the current zoom with the limits.
 */
package app.mapcontrol;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.layer.figure.Figure;

import java.util.Set;

import animation.AnimationParams;
import app.galderel.CameraMoveBuilder;
import app.galderel.CameraRestriction;
import app.galderel.Defaults;
import app.galderel.MapViewState;
import app.models.FloorLayer;
import app.models.Marker2;
import app.traffic.TrafficUtils;
import maplayer.MapLayerItem;

/**
 * The map's API for the app: MapLayout.getMap() hands out its MapController under this type.
 * The two-argument forms move without a callback.
 */
public interface MapApi {

    /**
     * Reports the start, cancellation or end of one animated rotation, zoom, center or camera
     * change passed to the matching method.
     */
    interface AnimationCallback {
        void onAnimationStart();

        void onAnimationCancel();

        void onAnimationEnd();
    }

    interface LayoutListener {
        void onLayoutChanged(int width, int height);
    }

    interface MapTouchListener {
        boolean onTap(float x, float y);

        boolean onDoubleTap();

        boolean onLongTap(float x, float y);

        boolean onTouchUp();

        /** A listener that returns true stops long-press scrolling. */
        default boolean isLongPressDisabled() { return false; }

        /** A listener that returns true keeps touches from passing through the map. */
        default boolean consumesTouch() { return false; }
    }

    interface LayerUpdateListener {
        void onLayersUpdated(Set<String> folders);
    }

    interface CameraPositionListener {
        void onCameraPositionChanged(CameraMoveBuilder position);
    }

    interface TrackingModeListener {
        void onTrackingModeChanged(TrafficUtils.FollowMode mode);
    }

    interface RenderListener {
        void onReady();

        void onFrameTime(long nanos, float factor);
    }

    interface TrailListener {
        void onDragStart();

        void onDragEnd();

        /**
         * Receives both the screen point touched and the map location it stands for.
         */
        boolean onTouchPoint(PointF point, NTGeoLocation location);
    }

    interface CaptureCallback {
        void onCaptured(Bitmap bitmap);
    }

    interface SnowCoverCallback {
    }

    interface RoadRegulationClickListener {
    }

    void addFigure(Figure figure);

    void removeFigure(Figure figure);

    void addMarker(Marker2 marker);

    void removeMarker(Marker2 marker);

    void addOverlay(MapLayerItem overlay);

    void removeOverlay(MapLayerItem overlay);

    void setUserLocation(FloorLayer userLocation);

    void setUserLocationData(Defaults state, boolean animate);

    Defaults getUserLocationData();

    CameraMoveBuilder getMapPosition();

    MapViewState getScaleInfo();

    void setTrackingMode(TrafficUtils.FollowMode mode, boolean animate);

    void setRotation(float rotation, boolean animate, AnimationCallback callback);

    /**
     * Same as the three-argument form with a null callback, so the caller hears nothing about the
     * rotation's progress.
     */
    default void setRotation(float rotation, boolean animate) {
        setRotation(rotation, animate, null);
    }

    void moveCamera(CameraMoveBuilder position, AnimationParams animationParams, AnimationCallback callback);

    /**
     * Passes null for both the animation parameters and the callback.
     */
    default void moveCamera(CameraMoveBuilder position) {
        moveCamera(position, null, null);
    }

    void setZoomLevel(float zoomLevel, boolean animate, AnimationCallback callback);

    default void setZoomLevel(float zoomLevel, boolean animate) {
        setZoomLevel(zoomLevel, animate, null);
    }

    void setCenterLocation(NTGeoLocation position, boolean animate, AnimationCallback callback);

    /**
     * Forwards to setCenterLocation with no callback, despite the shorter name.
     */
    default void setCenter(NTGeoLocation position, boolean animate) {
        setCenterLocation(position, animate, null);
    }

    void setCenterOffset(int offsetX, int offsetY, boolean animate, AnimationCallback callback);

    /**
     * Forwards the two offsets unchanged to setCenterOffset with no callback.
     */
    default void moveToScreenPoint(int offsetX, int offsetY, boolean animate) {
        setCenterOffset(offsetX, offsetY, animate, null);
    }

    /**
     * Fits the camera to a geographic rectangle, subject to the given restriction.
     */
    void animateTo(NTGeoRect area, CameraRestriction restriction, boolean animate, AnimationCallback callback);

    float getZoom();

    float getMaxZoom();

    float getMinZoom();

    /**
     * True once the zoom reaches or passes the upper limit. For example, zoom 18 with a maximum of
     * 18 gives true, and so does 18.5.
     */
    default boolean isMaxZoom() {
        return getZoom() >= getMaxZoom();
    }

    /**
     * Mirrors isMaxZoom. Zoom 5 with a minimum of 5 already counts as the minimum.
     */
    default boolean isMinZoom() {
        return getZoom() <= getMinZoom();
    }

    void setMinZoomLevel(float zoomLevel);

    void setMaxZoomLevel(float zoomLevel);

    NTGeoLocation toNormalizedWorld(float x, float y);

    /**
     * Alias of toNormalizedWorld that turns a screen point into a map location with no further
     * change.
     */
    default NTGeoLocation clientToWorld(float x, float y) {
        return toNormalizedWorld(x, y);
    }

    void setScrollEnabled(boolean enabled);

    void setRotateEnabled(boolean enabled);

    void setCompassEnabled(boolean enabled);

    /**
     * The listener registered here is a LayoutListener, called with a width and a height.
     */
    void setTapListener(LayoutListener listener);

    /**
     * The listener registered here is a LayerUpdateListener, given the set of updated folders.
     */
    void setFigureSelectionListener(LayerUpdateListener listener);

    void setMapPositionListener(CameraPositionListener listener);

    void setTrackingModeListener(TrackingModeListener listener);

    void setTouchListener(MapTouchListener listener);
}
