package surface;

import android.content.Context;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's surface layer (in the draw order twice: in the top group and in the non-interactive middle group); its renderer is not rebuilt, so it draws nothing. */
public class SurfaceLayer extends UndrawnLayer {

    public SurfaceLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }
}
