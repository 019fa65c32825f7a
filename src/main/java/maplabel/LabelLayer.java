package maplabel;

import android.content.Context;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's label layer, drawn after the spot lettering layer; its renderer is not rebuilt, so it draws nothing. */
public class LabelLayer extends UndrawnLayer {

    public LabelLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }
}
