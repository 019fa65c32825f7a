package theme;

import android.content.Context;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's theme layer: keeps the sky palette the fog controller resolved for day or night; its renderer is not rebuilt, so it draws nothing. */
public class ThemeLayer extends UndrawnLayer {

    private MapTheme.Palette theme;

    public ThemeLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }

    public synchronized void setTheme(MapTheme.Palette theme) {
        this.theme = theme;
        notifyChanged();
    }
}
