package roadlayer;

import android.content.Context;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's road regulation layer, drawn before the perspective fine layer; its renderer is not rebuilt, so it draws nothing. */
public class RoadRegulationLayer extends UndrawnLayer {

    public RoadRegulationLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }
}
