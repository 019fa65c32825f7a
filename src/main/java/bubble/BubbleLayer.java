package bubble;

import android.content.Context;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's bubble layer, drawn between the shadow and colour layers; its renderer is not rebuilt, so it draws nothing. */
public class BubbleLayer extends UndrawnLayer {

    public BubbleLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }
}
