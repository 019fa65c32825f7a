package maplayer;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * A line or shape drawn over the map through geo locations, with its stroke and fill colours and
 * stroke width; MapController adds it to the map's layer overlay (addMapLayer/removeMapLayer).
 */
public class MapLayerItem {
    protected final Context context;
    private final List<NTGeoLocation> locations = new ArrayList<>();
    private int strokeColor;
    private int fillColor;
    private float strokeWidth;

    public MapLayerItem(Context context) {
        this.context = context;
    }

    public synchronized void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    public synchronized void setFillColor(int color) {
        this.fillColor = color;
    }

    public synchronized void setStrokeWidth(float width) {
        this.strokeWidth = width;
    }

    public synchronized void addGeoLocation(NTGeoLocation location) {
        locations.add(new NTGeoLocation(location));
    }
}
