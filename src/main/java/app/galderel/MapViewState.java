package app.galderel;

/**
 * The scale bar's state for the current camera: the distance it stands for and its length in
 * pixels on screen.
 */
public final class MapViewState {
    public final int scale;
    public final float meter;

    public MapViewState(int scale, float meter) {
        this.scale = scale;
        this.meter = meter;
    }
}
