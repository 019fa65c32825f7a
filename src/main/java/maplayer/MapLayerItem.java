package maplayer;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * A line drawn on the map through geo locations, with its stroke and fill colours and stroke
 * width. The map's layer overlay draws the items added to it.
 */
public class MapLayerItem {
    private final Context context;
    private final List<NTGeoLocation> geoLocations = new ArrayList<>();
    private int strokeColor;
    private int fillColor;
    private float strokeWidth;

    public MapLayerItem(Context context) {
        this.context = context;
    }

    public void addGeoLocation(NTGeoLocation location) {
        geoLocations.add(new NTGeoLocation(location));
    }

    public List<NTGeoLocation> getGeoLocations() { return geoLocations; }

    public void setStrokeColor(int color) { this.strokeColor = color; }

    public int getStrokeColor() { return strokeColor; }

    public void setFillColor(int color) { this.fillColor = color; }

    public int getFillColor() { return fillColor; }

    public void setStrokeWidth(float width) { this.strokeWidth = width; }

    public float getStrokeWidth() { return strokeWidth; }
}
