package contour;

import android.content.Context;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's contour layer, drawn between the place and thunder layers; its renderer is not rebuilt, so it draws nothing. */
public class ContourLayer extends UndrawnLayer {

    public ContourLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }
}
