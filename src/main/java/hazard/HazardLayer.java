package hazard;

import android.content.Context;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's hazard layer, drawn between the terrain and place layers; its renderer is not rebuilt, so it draws nothing. */
public class HazardLayer extends UndrawnLayer {

    public HazardLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }
}
