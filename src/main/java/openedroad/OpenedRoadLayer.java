package openedroad;

import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's layer of newly opened roads, styled by the map palette; its renderer is not rebuilt, so it draws nothing. */
public class OpenedRoadLayer extends UndrawnLayer {
    private INTNvPalette palette;

    public OpenedRoadLayer(RenderEnv renderEnv) {
        super(renderEnv);
    }

    public synchronized void setPalette(INTNvPalette palette) {
        this.palette = palette;
        notifyChanged();
    }
}
