package alongline;

import android.content.Context;
import android.graphics.RectF;

import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import java.util.List;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's layer of annotations along lines (road names), kept off the notes and marks placed this frame; its renderer is not rebuilt, so it places nothing. */
public class AnnotationAlongLineLayer extends UndrawnLayer {
    private final NTNvPolygonReductor reductor;
    private final List<RectF> noteLabels;
    private final List<RectF> markLabels;
    private INTNvPalette palette;

    public AnnotationAlongLineLayer(Context context, RenderEnv renderEnv, NTNvPolygonReductor reductor, List<RectF> noteLabels, List<RectF> markLabels) {
        super(renderEnv);
        this.reductor = reductor;
        this.noteLabels = noteLabels;
        this.markLabels = markLabels;
    }

    public synchronized void setPalette(INTNvPalette palette) {
        this.palette = palette;
        notifyChanged();
    }
}
