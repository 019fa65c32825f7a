package cross;

import android.content.Context;

import app.event.TouchEvent;
import app.render.gl.RenderContext;

import layer.OverlayBase;

import map2.RenderEnv;

/** The engine's cross layer, drawn before the second control layer; its renderer is not rebuilt, so it draws nothing. */
public class CrossLayer extends OverlayBase {

    public CrossLayer(RenderEnv renderEnv, Context context) {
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
