package symbol;

import android.content.Context;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's symbol layer, paused with the map; its renderer is not rebuilt, so it draws nothing. */
public class SymbolLayer extends UndrawnLayer {

    public SymbolLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }

    /** The map pauses: nothing of this layer is kept running. */
    public void pause() {
    }
}
