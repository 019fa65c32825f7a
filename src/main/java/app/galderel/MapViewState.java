package app.galderel;

/**
 * What the scale bar shows for the camera: the scale and the width it is drawn at.
 */
public final class MapViewState {
    private final int scale;
    private final float meter;

    public MapViewState(int scale, float meter) {
        this.scale = scale;
        this.meter = meter;
    }

    public int getScale() { return scale; }

    public float getMeter() { return meter; }
}
