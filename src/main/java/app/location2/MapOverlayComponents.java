/*
 * Pairs observable zoom, bearing and camera state with the layout controller.
 */
package app.location2;

public interface MapOverlayComponents {
    MapOverlayState getOverlays();
    MapLayoutController getLayout();
}
