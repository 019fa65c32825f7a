package noteannotation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;
import com.sysazo.components.map3.util.LabelCollisionChecker;
import com.sysazo.components.map3.util.b_2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.event.TouchEvent;
import app.render.gl.RenderContext;

import layer.OverlayBase;

import map2.RenderEnv;

/** The engine's note annotation layer (the map's lettering): it shares the screen space its notes take with the mark layer and hands the along-line layer its labels; its renderer is not rebuilt, so it places nothing. */
public class NoteAnnotationLayer extends OverlayBase {
    private final NTNvPolygonReductor reductor;
    private final b_2 drawnTiles;
    /** The screen rectangles the notes and marks take this frame, shared with the mark layer. */
    private final LabelCollisionChecker sharedNotes = new LabelCollisionChecker(256);
    /** The screen rectangles of the notes placed this frame. */
    private final List<RectF> noteLabels = new CopyOnWriteArrayList<>();
    /** The palette symbol image of each map region, that the notes' symbols are drawn from. */
    private final Map<NTMapRegion, Bitmap> symbolBitmaps = new ConcurrentHashMap<>();

    public NoteAnnotationLayer(Context context, RenderEnv renderEnv, NTNvPolygonReductor reductor, b_2 drawnTiles) {
        super(renderEnv);
        this.reductor = reductor;
        this.drawnTiles = drawnTiles;
    }

    public LabelCollisionChecker getSharedNotes() {
        return sharedNotes;
    }

    public List<RectF> getNoteLabels() {
        return noteLabels;
    }

    public void setSymbolBitmap(NTMapRegion region, Bitmap bitmap) {
        if (bitmap == null) {
            symbolBitmaps.remove(region);
        } else {
            symbolBitmaps.put(region, bitmap);
        }
        notifyChanged();
    }

    @Override
    public void onResize(RenderContext renderContext) {
    }

    /** A frame places its notes anew: what the last frame took is let go first. */
    @Override
    protected void dispatchRender(RenderContext renderContext, RenderEnv renderEnv) {
        sharedNotes.reset();
        noteLabels.clear();
    }

    @Override
    protected boolean dispatchTap(TouchEvent tapEvent) {
        return false;
    }

    @Override
    public void onDestroy() {
        noteLabels.clear();
    }

    @Override
    public void onUnload() {
    }
}
