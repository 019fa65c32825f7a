package place;

import android.content.Context;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's place layer, drawn between the hazard and contour layers; its renderer is not rebuilt, so it draws nothing. */
public class PlaceLayer extends UndrawnLayer {

    public PlaceLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }
}
