package layer;

import android.util.SparseArray;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.util.EnumMap;
import java.util.Map;

import app.render.gl.RenderContext;
import app.traffic.TrafficUtils;

import map2.RenderEnv;

/**
 * The wind layer: the wind speed grid of the bound mesh loader, coloured by level through the native grid
 * weather renderer, and the wind arrows of the arrow loader (their images, size and culling kept; the arrow
 * renderer and the reader of the wind values are not in the tree, so no arrow is drawn and no value read).
 */
public class WindblowLayer extends GridWeatherLayer {

    private boolean gridShown = true;
    private NTNvHeapMeshLoader arrowLoader;
    private boolean arrowsShown = true;
    private final Map<TrafficUtils.IntensityLevel, Integer> arrowImages = new EnumMap<>(TrafficUtils.IntensityLevel.class);
    private float arrowWidth;
    private float arrowHeight;
    private float arrowCullStrength;

    public WindblowLayer(RenderEnv renderEnv) {
        super(renderEnv);
    }

    /** Shows the grid of the loader's meshes. */
    public synchronized void setGridLoader(NTNvHeapMeshLoader loader) {
        gridShown = true;
        setMeshLoader(loader);
    }

    /** Shows the arrows of the loader's meshes. */
    public synchronized void setArrowLoader(NTNvHeapMeshLoader loader) {
        arrowLoader = loader;
        arrowsShown = true;
        notifyChanged();
    }

    public synchronized void hideGrid() {
        gridShown = false;
        notifyChanged();
    }

    public synchronized void hideArrows() {
        arrowsShown = false;
        notifyChanged();
    }

    /** Drops what is drawn of the grid and the arrows; the loaders' data stays. */
    public void clearWindblow() {
        clear();
    }

    /** The arrow image of a level; null draws no arrow for it. */
    public synchronized void setArrowImage(TrafficUtils.IntensityLevel level, Integer resourceId) {
        arrowImages.put(level, resourceId);
        notifyChanged();
    }

    public synchronized void setArrowSize(float width, float height) {
        arrowWidth = width;
        arrowHeight = height;
        notifyChanged();
    }

    public synchronized void setArrowCullStrength(float cullStrength) {
        arrowCullStrength = cullStrength;
        notifyChanged();
    }

    /** The wind value of the data type (speed level or direction) at the location; -1 (unknown), as no reader of the wind meshes is here. */
    public int getWindValue(NTGeoLocation location, int meshScale, boolean isTilted, Enum<?> dataType) {
        return -1;
    }

    @Override
    protected synchronized void dispatchRender(RenderContext renderContext, RenderEnv renderEnv) {
        if (gridShown) {
            super.dispatchRender(renderContext, renderEnv);
        }
    }
}
