package layer;

import app.event.TouchEvent;
import app.render.gl.RenderContext;

import map2.RenderEnv;

/**
 * The base of the engine's layers whose renderer is not rebuilt: they keep what their callers set,
 * draw nothing, take no taps and hold no GL objects.
 */
public abstract class UndrawnLayer extends OverlayBase {

    protected UndrawnLayer(RenderEnv renderEnv) {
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
