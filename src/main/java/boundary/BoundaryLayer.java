package boundary;

import android.content.Context;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's boundary layer, drawn right after the tile groups; its renderer is not rebuilt, so it draws nothing. */
public class BoundaryLayer extends UndrawnLayer {

    public BoundaryLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }
}
