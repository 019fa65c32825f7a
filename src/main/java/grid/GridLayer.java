package grid;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;

import app.event.TouchEvent;
import app.render.gl.RenderContext;

import layer.OverlayBase;

import map2.RenderEnv;

/** The engine's grid layer: follows the map's centre location; its renderer is not rebuilt, so it draws nothing. */
public class GridLayer extends OverlayBase {

    private NTGeoLocation location;

    public GridLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }

    public synchronized void setLocation(NTGeoLocation location) {
        this.location = location;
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
