/*
 * Pairs a map's readable state with the controller that issues commands.
 */
package app.location2;

public interface MapComponents {
    MapState getMapState();

    MapController getController();
}
