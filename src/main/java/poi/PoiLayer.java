package poi;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's POI layer, drawn after the circle overlay; its renderer is not rebuilt, so it draws nothing. */
public class PoiLayer extends UndrawnLayer {

    public PoiLayer(RenderEnv renderEnv) {
        super(renderEnv);
    }
}
