package palettetype;

import app.traffic.TrafficUtils;

/** The map's palette type: the map mode (colours) and the display mode (day or night symbols) a palette is drawn in. */
public class PaletteType {
    private final TrafficUtils.MapMode mapMode;
    private final TrafficUtils.DisplayMode displayMode;

    public PaletteType(TrafficUtils.MapMode mapMode, TrafficUtils.DisplayMode displayMode) {
        this.mapMode = mapMode;
        this.displayMode = displayMode;
    }

    public TrafficUtils.MapMode getMapMode() {
        return mapMode;
    }

    public TrafficUtils.DisplayMode getDisplayMode() {
        return displayMode;
    }
}
