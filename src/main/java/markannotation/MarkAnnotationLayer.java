package markannotation;

import android.content.Context;
import android.graphics.RectF;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.util.LabelCollisionChecker;
import com.sysazo.components.map3.util.b_2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.event.TouchEvent;
import app.render.gl.RenderContext;
import app.render.sprite.BitmapTileGrid;

import layer.OverlayBase;

import map2.RenderEnv;

/** The engine's mark annotation layer (the map's symbol marks), placed in the screen space the note layer shares; its renderer is not rebuilt, so it places nothing. */
public class MarkAnnotationLayer extends OverlayBase {
    private final LabelCollisionChecker sharedNotes;
    private final b_2 drawnTiles;
    /** The screen rectangles of the marks placed this frame. */
    private final List<RectF> markLabels = new CopyOnWriteArrayList<>();
    /** The palette mark texture of each map region, that the marks are drawn from. */
    private final Map<NTMapRegion, BitmapTileGrid> markTextures = new ConcurrentHashMap<>();

    public MarkAnnotationLayer(Context context, RenderEnv renderEnv, LabelCollisionChecker sharedNotes, b_2 drawnTiles) {
        super(renderEnv);
        this.sharedNotes = sharedNotes;
        this.drawnTiles = drawnTiles;
    }

    public List<RectF> getMarkLabels() {
        return markLabels;
    }

    public void setMarkTexture(NTMapRegion region, BitmapTileGrid markTexture) {
        markTextures.put(region, markTexture);
        notifyChanged();
    }

    @Override
    public void onResize(RenderContext renderContext) {
    }

    @Override
    protected void dispatchRender(RenderContext renderContext, RenderEnv renderEnv) {
        markLabels.clear();
    }

    @Override
    protected boolean dispatchTap(TouchEvent tapEvent) {
        return false;
    }

    @Override
    public void onDestroy() {
        markLabels.clear();
    }

    @Override
    public void onUnload() {
    }
}
