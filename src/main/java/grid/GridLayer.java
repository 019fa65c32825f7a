package grid;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's grid layer: follows the map's centre location; its renderer is not rebuilt, so it draws nothing. */
public class GridLayer extends UndrawnLayer {

    private NTGeoLocation location;

    public GridLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }

    public synchronized void setLocation(NTGeoLocation location) {
        this.location = location;
        notifyChanged();
    }
}
