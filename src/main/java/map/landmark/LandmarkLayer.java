/*
 * Keeps a list of landmark models and draws them each frame with a perspective camera. Models are
 * added with the layer's alpha and ambient values. Each frame the list is copied under its lock
 * and the collision checker is cleared. Each landmark visible at the tile zoom is drawn flat, or,
 * when emphasized, drawn tilted only if its expanded rect passes the checker. Checks run in
 * insertion order, so whether a later landmark is accepted can depend on earlier ones.
 */
package map.landmark;

import android.content.Context;
import android.graphics.Rect;

import app.event.TouchEvent;
import app.render.gl.RenderContext;

import layer.OverlayBase;

import map2.MapCamera;
import map2.RenderEnv;

import com.sysazo.components.map3.util.LabelCollisionChecker;

import java.util.LinkedList;
import java.util.List;

/**
 * Renders landmark models on the map.
 */
public class LandmarkLayer extends OverlayBase {

    private final List<GlbLandmark> landmarks = new LinkedList<>();
    private final List<GlbLandmark> snapshot = new LinkedList<>();
    private final LabelCollisionChecker cache = new LabelCollisionChecker(256);
    private Context context;
    private float alpha;
    private float ambient;
    private final RectsListener listener;

    public LandmarkLayer(Context ctx, RectsListener ln, RenderEnv env) {
        super(env);
        this.context = ctx;
        // These values are applied to each landmark once, in addLandmark.
        this.alpha = 0.86f;
        this.ambient = 0.4f;
        this.listener = ln;
    }

    @Override
    public void onResize(RenderContext rc) {
    }

    @Override
    protected synchronized void dispatchRender(RenderContext rc, RenderEnv env) {
        // Returns before touching the camera when there is nothing to draw.
        if (this.landmarks.isEmpty()) return;
        MapCamera mc = env.getCamera();
        mc.setProjectionPerspective();
        // Read once per frame after switching to perspective, so every landmark is tested against
        // the same zoom.
        float z = mc.getTileZoomLevel();
        synchronized (this.landmarks) {
            this.snapshot.clear();
            this.snapshot.addAll(this.landmarks);
            // cache.reset() runs once per frame, before any rect is checked.
            this.cache.reset();
            for (GlbLandmark lm : snapshot) {
                if (!lm.isVisibleAt(z)) continue;
                if (!lm.isEmphasisAt(z)) {
                    lm.render(rc, env.getCamera());
                    continue;
                }
                // computeRect must run before renderTilted because it sets the zoom renderTilted
                // uses. Landmarks whose rect is rejected by cache.tryAdd are skipped.
                if (!this.cache.tryAdd(lm.computeRect(mc))) continue;
                lm.renderTilted(rc, mc);
            }
        }
    }

    @Override
    protected boolean dispatchTap(TouchEvent evt) {
        // Taps are never consumed by this layer.
        return false;
    }

    @Override
    public void onUnload() {
    }

    @Override
    public void onDestroy() {
    }

    public void notifyRects(Rect[] rects) {
        // Null or empty arrays are dropped, so the listener only sees non-empty arrays.
        if (rects == null || rects.length == 0) return;
        this.listener.onRects(rects);
    }

    public synchronized void addLandmark(GlbLandmark lm) {
        lm.setAlpha(alpha);
        lm.setAmbientLight(ambient);
        this.landmarks.add(lm);
    }

    /**
     * Only removes the landmark from the list; its release or dispose is not called here.
     */
    public synchronized void removeLandmark(GlbLandmark lm) {
        this.landmarks.remove(lm);
    }

    public interface RectsListener {
        void onRects(Rect[] rects);
    }

}
