package nav;

import android.content.Context;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's navigation layer, drawn after the top group and before the over-route group; its renderer is not rebuilt, so it draws nothing. */
public class NavLayer extends UndrawnLayer {

    public NavLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }
}
