package heading;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's heading layer, drawn between the indoor overlay and the route layer; its renderer is not rebuilt, so it draws nothing. */
public class HeadingLayer extends UndrawnLayer {

    public HeadingLayer(RenderEnv renderEnv) {
        super(renderEnv);
    }
}
