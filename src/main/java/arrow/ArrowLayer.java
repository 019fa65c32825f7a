package arrow;

import android.content.Context;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's arrow layer, drawn between the sign and terrain layers; its renderer is not rebuilt, so it draws nothing. */
public class ArrowLayer extends UndrawnLayer {

    public ArrowLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }
}
