package zoom;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.event.TouchEvent;
import app.render.gl.RenderContext;

import layer.OverlayBase;

import map2.RenderEnv;

/** The engine's zoom layer: keeps the drawing priority of each kind of layer; its renderer is not rebuilt, so it draws nothing. */
public class ZoomLayer extends OverlayBase {

    private Map<Object, Integer> priorities = Collections.emptyMap();

    public ZoomLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }

    /** Replaces the priorities by kind (a copy is kept) and asks for a new frame. */
    public synchronized void setPriorities(Map<? extends Enum<?>, Integer> priorities) {
        // None set (null) is no priorities.
        this.priorities = priorities == null ? Collections.<Object, Integer>emptyMap() : new HashMap<Object, Integer>(priorities);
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
