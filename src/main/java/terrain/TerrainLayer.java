package terrain;

import android.content.Context;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's terrain layer, drawn after the arrow layer; its renderer is not rebuilt, so it draws nothing. */
public class TerrainLayer extends UndrawnLayer {

    public TerrainLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }
}
