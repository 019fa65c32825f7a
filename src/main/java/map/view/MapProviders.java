/*
 * Pairs a MapStateSource for reading map state with a MapView2 that accepts map commands.
 */
package map.view;

public interface MapProviders {
    MapStateSource getStateSource();

    MapView2 getViewFactory();
}
