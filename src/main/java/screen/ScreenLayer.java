package screen;

import android.content.Context;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's screen layer, moved with the traffic congestion overlay between the under- and over-route groups; its renderer is not rebuilt, so it draws nothing. */
public class ScreenLayer extends UndrawnLayer {

    public ScreenLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }
}
