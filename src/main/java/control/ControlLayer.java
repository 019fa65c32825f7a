package control;

import android.content.Context;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** One of the engine's two control layers (one under the top group, one above the cross layer); its renderer is not rebuilt, so it draws nothing. */
public class ControlLayer extends UndrawnLayer {

    public ControlLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }
}
