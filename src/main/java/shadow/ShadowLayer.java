package shadow;

import android.content.Context;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's shadow layer, drawn between the symbol and bubble layers; its renderer is not rebuilt, so it draws nothing. */
public class ShadowLayer extends UndrawnLayer {

    public ShadowLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }
}
