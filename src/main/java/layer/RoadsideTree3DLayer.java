package layer;

import com.sysazo.components.map3.render.manager.roadsidetree.type.NTRoadside3DTree;

import java.util.LinkedHashSet;
import java.util.Set;

import app.event.TouchEvent;
import app.render.gl.RenderContext;

import map2.RenderEnv;

/**
 * The 3D roadside trees the roadside tree manager shows, with the alpha they are drawn at; the glb model renderer
 * is not rebuilt, so it draws nothing.
 */
public class RoadsideTree3DLayer extends OverlayBase {

    private final Set<NTRoadside3DTree> trees = new LinkedHashSet<>();
    private float alpha = 1f;

    public RoadsideTree3DLayer(RenderEnv renderEnv) {
        super(renderEnv);
    }

    public synchronized void add(NTRoadside3DTree tree) {
        trees.add(tree);
        notifyChanged();
    }

    public synchronized void remove(NTRoadside3DTree tree) {
        trees.remove(tree);
        notifyChanged();
    }

    public synchronized void setAlpha(float alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            notifyChanged();
        }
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
    public synchronized void onDestroy() {
        trees.clear();
    }

    @Override
    public void onUnload() {
    }
}
