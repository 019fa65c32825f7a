package screen;

import android.content.Context;

import app.event.TouchEvent;
import app.render.gl.RenderContext;

import layer.OverlayBase;

import map2.RenderEnv;

/** The engine's screen layer, moved with the traffic congestion overlay between the under- and over-route groups; its renderer is not rebuilt, so it draws nothing. */
public class ScreenLayer extends OverlayBase {

    public ScreenLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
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
