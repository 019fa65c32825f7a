package openedroad;

import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import app.event.TouchEvent;
import app.render.gl.RenderContext;

import layer.OverlayBase;

import map2.RenderEnv;

/** The engine's layer of newly opened roads, styled by the map palette; its renderer is not rebuilt, so it draws nothing. */
public class OpenedRoadLayer extends OverlayBase {
    private INTNvPalette palette;

    public OpenedRoadLayer(RenderEnv renderEnv) {
        super(renderEnv);
    }

    public synchronized void setPalette(INTNvPalette palette) {
        this.palette = palette;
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
