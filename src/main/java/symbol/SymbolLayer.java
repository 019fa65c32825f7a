package symbol;

import android.content.Context;

import app.event.TouchEvent;
import app.render.gl.RenderContext;

import layer.OverlayBase;

import map2.RenderEnv;

/** The engine's symbol layer, paused with the map; its renderer is not rebuilt, so it draws nothing. */
public class SymbolLayer extends OverlayBase {

    public SymbolLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }

    /** The map pauses: nothing of this layer is kept running. */
    public void pause() {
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
