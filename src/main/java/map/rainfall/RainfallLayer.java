/*
 * Map overlay layer that hands all rainfall drawing and configuration to an NTNvRainfallRenderer,
 * which it creates and owns. The render pass and the cache, color, detail, mesh-loader, snow-edge
 * and 3D setters are synchronized on the layer, so those setter calls cannot interleave with a
 * draw.
 */
package map.rainfall;

import android.content.Context;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.render.ndk.gl.rainfall.NTNvRainfallRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import app.render.gl.RenderContext;

import app.event.TouchEvent;

import layer.OverlayBase;

import map2.RenderEnv;

public class RainfallLayer extends OverlayBase {

    private NTNvRainfallRenderer renderer;

    public RainfallLayer(Context context, RenderEnv env) {
        super(env);
        renderer = new NTNvRainfallRenderer();
        // The renderer gets the display density once, here, from the supplied Context.
        renderer.setDensity(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onResize(RenderContext context) {
    }

    @Override
    protected synchronized void dispatchRender(
            RenderContext context, RenderEnv env) {
        // The last argument is true only when the camera tilt is above zero; a true result from
        // draw is reported to the base class through notifyChanged.
        final boolean result = renderer.draw(context, env.getCamera(), env.getCamera().getTilt() > 0f);
        if (result) {
            notifyChanged();
        }
    }

    public synchronized void clearCache() {
        renderer.clearDataCache();
    }

    public void setBaseDatum(NTDatum datum) {
        renderer.setBaseDatum(datum);
    }

    @Override
    protected boolean dispatchTap(TouchEvent event) {
        // This layer never consumes taps.
        return false;
    }

    public synchronized void setColor(
            int resId1,
            int resId2,
            int resId3,
            int resId4,
            int resId5) {
        renderer.setColor(resId1, resId2, resId3, resId4, resId5);
    }

    @Override
    public void onDestroy() {
        renderer.destroy();
    }

    @Override
    public void onUnload() {
    }

    public synchronized void setDetail(boolean flag) {
        renderer.setDetail(flag);
    }

    public synchronized void setMeshLoader(NTNvHeapMeshLoader loader) {
        renderer.setMeshLoader(loader);
    }

    public synchronized void setSnowEdge(boolean flag) {
        renderer.setSnowEdge(flag);
    }

    public synchronized void setThreeDimensional(boolean flag) {
        renderer.switch3D(flag);
    }
}
