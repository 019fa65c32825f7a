package sign;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's sign layer, drawn between the rainfall and arrow layers; its renderer is not rebuilt, so it draws nothing. */
public class SignLayer extends UndrawnLayer {

    public SignLayer(RenderEnv renderEnv) {
        super(renderEnv);
    }
}
