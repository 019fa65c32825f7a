package annotation;

import android.content.Context;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's annotation layer, drawn after the thunder layer; its renderer is not rebuilt, so it draws nothing. */
public class AnnotationLayer extends UndrawnLayer {

    public AnnotationLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }
}
