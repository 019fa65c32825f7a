package zoom;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's zoom layer: keeps the drawing priority of each kind of layer; its renderer is not rebuilt, so it draws nothing. */
public class ZoomLayer extends UndrawnLayer {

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
}
