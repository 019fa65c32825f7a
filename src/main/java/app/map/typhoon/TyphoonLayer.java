/*
 * Map overlay layer that holds typhoon overlays and renders only those whose forecast range
 * matches the layer's current range, which starts at three days. Overlays can be added and cleared
 * from other threads, and rendering and mutation synchronize on the same list.
 */
package app.map.typhoon;

import android.content.Context;

import app.event.TouchEvent;
import app.render.gl.RenderContext;
import app.traffic.TrafficUtils;
import layer.OverlayBase;
import map2.MapCamera;
import map2.RenderEnv;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TyphoonLayer extends OverlayBase {

    @Override
    protected void dispatchRender(RenderContext rctx, RenderEnv env) {
        MapCamera camera = env.getCamera();
        // hold the list lock across both passes
        synchronized (overlays) {
            // The first pass renders every matching typhoon's areas and tracks, and the second
            // draws markers and labels, so all labels end up above all typhoon shapes.
            for (TyphoonOverlay overlay : overlays) {
                if (!overlay.getRange().equals(this.range)) {
                    continue;
                }
                overlay.renderTyphoon(rctx, camera);
            }
            for (TyphoonOverlay overlay : overlays) {
                if (!overlay.getRange().equals(this.range)) {
                    continue;
                }
                overlay.draw(rctx, camera);
            }
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    protected boolean dispatchTap(TouchEvent e) {
        return false;
    }

    @Override
    public void onResize(RenderContext rctx) {
    }

    @Override
    public void onUnload() {
    }

    private final List<TyphoonOverlay> overlays;
    private Context context;
    private TrafficUtils.ForecastRange range;

    public TyphoonLayer(Context context, RenderEnv env) {
        super(env);
        this.context = context;
        // The synchronized wrapper guards single calls, but iteration in dispatchRender still
        // needs the explicit lock on the list.
        overlays = Collections.synchronizedList(new LinkedList<TyphoonOverlay>());
        this.range = TrafficUtils.ForecastRange.THREE_DAYS;
    }

    public void addOverlay(TyphoonOverlay overlay){
        if (overlay == null){
            return;
        }
        synchronized (overlays) {
            overlays.add(overlay);
        }
    }

    /**
     * A null list is ignored, and addOverlay drops null entries.
     */
    public void addOverlays(List<TyphoonOverlay> overlays){
        if (overlays == null){
            return;
        }
        for (TyphoonOverlay overlay : overlays){
            addOverlay(overlay);
        }
    }

    /**
     * Only removes references; unregister is not called on the removed overlays.
     */
    public void clearOverlays(){
        synchronized (overlays) {
            overlays.clear();
        }
    }

    /**
     * Takes effect at the next render, and overlays of other ranges stay in the list.
     */
    public void setRange(TrafficUtils.ForecastRange range){
        this.range = range;
    }
}
