package popup;

import android.content.Context;
import android.graphics.PointF;

import app.galderel.MapViewState;
import app.traffic.TrafficUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.util.GeoCalcUtils;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's popup layer, drawn near the top, after the grid layer, with the scale bar (MapView2's scale layer); its renderer is not rebuilt, so it draws nothing. */
public class PopupLayer extends UndrawnLayer {
    /** The scale bar's longest width, in density-independent pixels. */
    private static final float MAX_SCALE_WIDTH_DP = 100f;
    private static final int TILE_SIZE = 256;

    private TrafficUtils.AnchorPosition gravity;
    private final PointF offset = new PointF();

    public PopupLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }

    /**
     * The scale bar for a camera: the longest round distance (1, 2 or 5 times a power of ten,
     * in metres) whose bar fits in 100 dp, and the bar's width in pixels.
     */
    public MapViewState getViewState(NTGeoLocation center, float zoomLevel, float scaleFactor) {
        float metersPerPixel = GeoCalcUtils.getPixelCoverSize(center, zoomLevel, TILE_SIZE);
        float maxMeters = MAX_SCALE_WIDTH_DP * scaleFactor * metersPerPixel;
        int meters = 1;
        for (int power = 1; power <= maxMeters; power *= 10) {
            for (int step : new int[] {1, 2, 5}) {
                if (power * step <= maxMeters) {
                    meters = power * step;
                }
            }
        }
        return new MapViewState(meters, meters / metersPerPixel);
    }

    public void setGravity(TrafficUtils.AnchorPosition gravity) {
        this.gravity = gravity;
        notifyChanged();
    }

    public void setOffset(PointF offset) {
        this.offset.set(offset);
        notifyChanged();
    }
}
