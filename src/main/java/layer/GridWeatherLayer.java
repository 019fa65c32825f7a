package layer;

import android.util.SparseArray;

import app.event.TouchEvent;
import app.render.gl.RenderContext;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.gl.gridweather.NTNvGridWeatherRenderer;

import map2.RenderEnv;

/**
 * A weather layer on a mesh grid (lightning, UV index, snow depth): the meshes of the bound mesh loader, coloured
 * by level, drawn through the native grid weather renderer. The renderer is made on the render thread
 * at the first frame and is then given the loader and colours set so far.
 */
public class GridWeatherLayer extends OverlayBase {

    private NTNvGridWeatherRenderer renderer;
    private INTNvMeshLoader meshLoader;
    private boolean is3D;
    private final SparseArray<int[]> colors = new SparseArray<>();

    public GridWeatherLayer(RenderEnv renderEnv) {
        super(renderEnv);
    }

    public synchronized void setMeshLoader(INTNvMeshLoader loader) {
        meshLoader = loader;
        if (renderer != null) {
            renderer.setMeshLoader(loader);
        }
        notifyChanged();
    }

    public synchronized INTNvMeshLoader getMeshLoader() {
        return meshLoader;
    }

    /** Drops what is drawn; the loader's data stays. */
    public synchronized void clear() {
        if (renderer != null) {
            renderer.clearDrawCache();
        }
        notifyChanged();
    }

    public synchronized void set3D(boolean is3D) {
        this.is3D = is3D;
        notifyChanged();
    }

    public synchronized boolean is3D() {
        return is3D;
    }

    public synchronized void setColor(int level, int alpha, int red, int green, int blue) {
        colors.put(level, new int[]{red, green, blue, alpha});
        if (renderer != null) {
            renderer.setColor(level, red, green, blue, alpha);
        }
        notifyChanged();
    }

    @Override
    protected synchronized void dispatchRender(RenderContext renderContext, RenderEnv renderEnv) {
        if (renderer == null) {
            renderer = new NTNvGridWeatherRenderer();
            for (int i = 0; i < colors.size(); i++) {
                int[] c = colors.valueAt(i);
                renderer.setColor(colors.keyAt(i), c[0], c[1], c[2], c[3]);
            }
            if (meshLoader != null) {
                renderer.setMeshLoader(meshLoader);
            }
        }
        renderer.draw(renderContext, renderEnv.getCamera(), is3D);
    }

    @Override
    protected boolean dispatchTap(TouchEvent tapEvent) {
        return false;
    }

    @Override
    public void onResize(RenderContext renderContext) {
    }

    @Override
    public synchronized void onUnload() {
        if (renderer != null) {
            renderer.clearDrawCache();
        }
    }

    @Override
    public synchronized void onDestroy() {
        if (renderer != null) {
            renderer.destroy();
            renderer = null;
        }
    }
}
