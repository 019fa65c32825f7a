package guide;

import android.content.Context;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's guide layer, drawn after the POI source layer; its renderer is not rebuilt, so it draws nothing. */
public class GuideLayer extends UndrawnLayer {

    public GuideLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }
}
