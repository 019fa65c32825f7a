package arrow;

import android.content.Context;

import app.event.TouchEvent;
import app.render.gl.RenderContext;

import layer.OverlayBase;

import map2.RenderEnv;

/** The engine's arrow layer, drawn between the sign and terrain layers; its renderer is not rebuilt, so it draws nothing. */
public class ArrowLayer extends OverlayBase {

    public ArrowLayer(Context context, RenderEnv renderEnv) {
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
