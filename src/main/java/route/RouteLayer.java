package route;

import layer.UndrawnLayer;

import map2.RenderEnv;

import maplayer.MapLayerItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The engine's route layer, drawn above the indoor layers and the heading layer; its renderer is not rebuilt, so it draws nothing. */
public class RouteLayer extends UndrawnLayer {
    /** The map layer items (lines drawn on the map) the map controller put on this layer. */
    private final List<MapLayerItem> items = new CopyOnWriteArrayList<>();

    public RouteLayer(RenderEnv renderEnv) {
        super(renderEnv);
    }

    public void addItem(MapLayerItem item) {
        items.add(item);
        notifyChanged();
    }

    public void removeItem(MapLayerItem item) {
        if (items.remove(item)) {
            notifyChanged();
        }
    }
}
