/*
 * Map overlay that hands all drawing and settings to a native renderer, which it owns from
 * construction until onDestroy. The constructor passes the screen density, each frame passes the
 * camera and a tilt flag, and the setters forward datum, mesh loader, colors and cache clearing
 * straight through.
 */
package brasatec;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.gl.brasatec.NTNvBrasaTecRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import app.render.gl.RenderContext;

import app.event.TouchEvent;

import layer.OverlayBase;

import app.galderel.DatumSettings;

import map2.RenderEnv;

public class BrasaTecLayer extends OverlayBase {
    private NTNvBrasaTecRenderer renderer = new NTNvBrasaTecRenderer();

    public BrasaTecLayer(Context context, RenderEnv mapEnv) {
        super(mapEnv);
        renderer.setDensity(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDestroy() {
        renderer.destroy();
    }

    @Override
    public void onUnload() {
    }

    @Override
    public void onResize(RenderContext glc) {
    }

    @Override
    protected synchronized void dispatchRender(RenderContext glc, RenderEnv mapEnv) {
        // Any tilt above zero counts as tilted, and a flat camera passes false. When draw returns
        // true, the layer reports a change through notifyChanged.
        if (renderer.draw(glc, mapEnv.getCamera(), mapEnv.getCamera().getTilt() > 0f)) {
            notifyChanged();
        }
    }

    @Override
    protected boolean dispatchTap(TouchEvent event) {
        return false;
    }

    public void setDatumSettings(DatumSettings datum) {
        renderer.setDatumSettings(datum);
    }

    /**
     * Shares the layer's monitor with dispatchRender and the loader and color setters, so a cache
     * clear never runs during a draw call.
     */
    public synchronized void clearCache() {
        renderer.clearDataCache();
    }

    public int getGridLevel(NTGeoLocation center, int tileLevel, boolean layerLevel) {
        return renderer.getGridLevel(center, tileLevel, layerLevel);
    }

    public synchronized void setMeshLoader(NTNvHeapMeshLoader loader) {
        renderer.setMeshLoader(loader);
    }

    public synchronized void setColor(int roadNoneColor, int roadSmoothColor, int roadSlightColor, int roadCongestedColor, int roadJammedColor) {
        renderer.setColor(roadNoneColor, roadSmoothColor, roadSlightColor, roadCongestedColor, roadJammedColor);
    }
}
