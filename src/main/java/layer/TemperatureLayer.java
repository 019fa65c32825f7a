package layer;

import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import map2.RenderEnv;

/**
 * The temperature layer: the temperature meshes of the bound heap mesh loader at an opacity. Its heat-map
 * renderer is not in the tree, so it draws nothing.
 */
public class TemperatureLayer extends UndrawnLayer {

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
}
