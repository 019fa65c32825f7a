package layer;

import map2.RenderEnv;

/**
 * The lightning layer: the thunder meshes of the bound loader, coloured by precipitation level.
 */
public class ThunderLayer extends GridWeatherLayer {

    public ThunderLayer(RenderEnv renderEnv) {
        super(renderEnv);
    }
}
