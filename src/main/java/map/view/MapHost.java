/*
 * Exposes MapProviders and accepts a MapMode through bind.
 */
package map.view;

import app.bff.MapMode;

public interface MapHost {
    MapProviders getMapProviders();

    void bind(MapMode mapMode);
}
