package zoom;

import android.content.Context;

import java.util.Map;

import app.event.TouchEvent;
import app.render.gl.RenderContext;
import app.traffic.TrafficUtils;

import layer.OverlayBase;

import map2.RenderEnv;

/** The engine's zoom layer: keeps the image resource of each snow cover depth that the map is given (null: none given); its renderer is not rebuilt, so it draws nothing. */
public class ZoomLayer extends OverlayBase {

    private Map<TrafficUtils.SnowCoverDepth, Integer> priorities;

    public ZoomLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }

    public synchronized void setPriorities(Map<TrafficUtils.SnowCoverDepth, Integer> priorities) {
        this.priorities = priorities;
        notifyChanged();
    }

    @Override
    public void onResize(RenderContext renderContext) {
    }

    @Override
    protected void dispatchRender(RenderContext renderContext, RenderEnv renderEnv) {
    }

    @Override
    protected boolean dispatchTap(TouchEvent tapEvent) {
        return false;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onUnload() {
    }
}
