package color;

import android.content.Context;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's colour layer, drawn before the road regulation layer; its renderer is not rebuilt, so it draws nothing. */
public class ColorLayer extends UndrawnLayer {

    public ColorLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }
}
