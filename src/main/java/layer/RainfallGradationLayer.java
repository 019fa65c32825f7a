package layer;

import app.event.TouchEvent;
import app.render.gl.DataSource;
import app.render.gl.RenderContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import map2.RenderEnv;

/**
 * The rainfall gradation layer: it holds the data sources whose renderables (a textured polygon per
 * rainfall mesh) the native map engine draws; it draws nothing itself and takes no taps.
 */
public class RainfallGradationLayer extends OverlayBase {

    private final List<DataSource> dataSources = new CopyOnWriteArrayList<>();

    public RainfallGradationLayer(RenderEnv renderEnv) {
        super(renderEnv);
    }

    public void addDataSource(DataSource dataSource) {
        dataSources.add(dataSource);
        notifyChanged();
    }

    @Override
    protected void dispatchRender(RenderContext renderContext, RenderEnv renderEnv) {
    }

    @Override
    protected boolean dispatchTap(TouchEvent tapEvent) {
        return false;
    }

    @Override
    public void onResize(RenderContext renderContext) {
    }

    @Override
    public void onUnload() {
    }

    @Override
    public void onDestroy() {
        dataSources.clear();
    }
}
