package theme;

import android.content.Context;

import app.event.TouchEvent;
import app.render.gl.RenderContext;

import layer.OverlayBase;

import map2.RenderEnv;

/** The engine's theme layer: keeps the sky palette the fog controller resolved for day or night; its renderer is not rebuilt, so it draws nothing. */
public class ThemeLayer extends OverlayBase {

    private MapTheme.Palette theme;

    public ThemeLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }

    public synchronized void setTheme(MapTheme.Palette theme) {
        this.theme = theme;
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
