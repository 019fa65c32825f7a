package tilelabel;

import android.content.Context;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's tile label layer, drawn after the BrasaTec layer; its renderer is not rebuilt, so it draws nothing. */
public class TileLabelLayer extends UndrawnLayer {

    public TileLabelLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }
}
