package filter;

import android.content.Context;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's filter layer, drawn after the first indoor layer; its renderer is not rebuilt, so it draws nothing. */
public class FilterLayer extends UndrawnLayer {

    public FilterLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }
}
