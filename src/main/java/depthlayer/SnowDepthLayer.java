package depthlayer;

import layer.GridWeatherLayer;

import map2.RenderEnv;

/**
 * The snow depth layer: the snow depth meshes of the bound loader, coloured by scale level.
 */
public class SnowDepthLayer extends GridWeatherLayer {

    public SnowDepthLayer(RenderEnv renderEnv) {
        super(renderEnv);
    }
}
