/*
 * Answers questions about the floor of the view's user location layer and passes update and event
 * notifications straight to the listener given at construction. The floor is looked up again on
 * each call, so results follow the view's current state.
 */
package map.control;

import java.util.List;

import map2.MapView2;

import app.models.FloorLayer;
import app.models.LocationOverlay;
import app.models.MarkerLayer;
import app.traffic.TrafficUtils;

/**
 * Reads overlay state from MapView2 and forwards events to a listener.
 */
public class OverlayController {

    private MapView2 layerSource;
    private OverlayListener listener;

    public OverlayController(MapView2 view, OverlayListener listener) {
        this.layerSource = view;
        this.listener = listener;
    }

    public void forwardEvent(TrafficUtils.LayerPosition position) {
        listener.onEvent(position);
    }

    /**
     * Returns null rather than throwing when the user location layer has no floor; getRouteList
     * below follows the same rule.
     */
    public app.galderel.TextStyle getRouteSummary() {
        MarkerLayer ml = layerSource.getUserLocationLayer();
        if (ml.getFloor() == null) return null;
        return ml.getFloor().getTextStyle();
    }

    public List<LocationOverlay> getRouteList() {
        MarkerLayer ml = layerSource.getUserLocationLayer();
        if (ml.getFloor() == null) return null;
        return ml.getFloor().getChildren();
    }

    /**
     * True only when a floor exists and it is both enabled and visible; a missing floor counts as
     * inactive.
     */
    public boolean isActive() {
        FloorLayer fl = layerSource.getUserLocationLayer().getFloor();
        if (fl == null) return false;
        return fl.isEnabled() && fl.isFloorVisible();
    }

    public void forwardUpdate(TrafficUtils.MapMode mode, TrafficUtils.DisplayMode display) {
        listener.onUpdate(mode, display);
    }

    /**
     * If there is no surface layer, the call does nothing.
     */
    public void setOverlayEnabled(boolean active) {
        surface.SurfaceLayer overlay = layerSource.getSurfaceLayer();
        if (overlay != null) {
            overlay.setEnabled(active);
        }
    }

    /**
     * Implementations are called directly on whatever thread calls forwardEvent or forwardUpdate.
     */
    public interface OverlayListener {
        void onUpdate(TrafficUtils.MapMode mode, TrafficUtils.DisplayMode display);

        void onEvent(TrafficUtils.LayerPosition position);
    }

}
