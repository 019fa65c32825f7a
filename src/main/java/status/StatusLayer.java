package status;

import android.content.Context;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's status layer, drawn over the road layer; its renderer is not rebuilt, so it draws nothing. */
public class StatusLayer extends UndrawnLayer {

    public StatusLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }
}
