package poi;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's POI source layer, drawn after the building layer; its renderer is not rebuilt, so it draws nothing. */
public class PoiSourceLayer extends UndrawnLayer {

    public PoiSourceLayer(RenderEnv renderEnv) {
        super(renderEnv);
    }
}
