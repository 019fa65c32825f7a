package cross;

import android.content.Context;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's cross layer, drawn before the second control layer; its renderer is not rebuilt, so it draws nothing. */
public class CrossLayer extends UndrawnLayer {

    public CrossLayer(RenderEnv renderEnv, Context context) {
        super(renderEnv);
    }
}
