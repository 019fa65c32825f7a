package layer;

import app.event.TouchEvent;
import app.render.gl.RenderContext;

import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import map2.RenderEnv;

/**
 * The temperature layer: the temperature meshes of the bound heap mesh loader at an opacity. Its heat-map
 * renderer is not in the tree, so it draws nothing.
 */
public class TemperatureLayer extends OverlayBase {

    private NTNvHeapMeshLoader heapMeshLoader;
    private float alpha = 1f;

    public TemperatureLayer(RenderEnv renderEnv) {
        super(renderEnv);
    }

    public synchronized void setHeapMeshLoader(NTNvHeapMeshLoader loader) {
        heapMeshLoader = loader;
        notifyChanged();
    }

    public synchronized void setAlpha(float alpha) {
        this.alpha = alpha;
        notifyChanged();
    }

    /** Drops what is drawn; the loader's data stays. */
    public void clear() {
        notifyChanged();
    }

    @Override
    public void onResize(RenderContext renderContext) {
    }

    @Override
    protected void dispatchRender(RenderContext renderContext, RenderEnv renderEnv) {
    }

    @Override
    protected boolean dispatchTap(TouchEvent tapEvent) {
        return false;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onUnload() {
    }
}
