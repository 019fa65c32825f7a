package thunder;

import android.content.Context;

import map2.RenderEnv;

/** The engine's lightning layer in map2/MapView2's draw order: layer.ThunderLayer, made as the view makes its layers. */
public class ThunderLayer extends layer.ThunderLayer {

    public ThunderLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }
}
