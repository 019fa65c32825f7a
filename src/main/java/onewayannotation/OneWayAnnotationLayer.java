package onewayannotation;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.render.sprite.BitmapTileGrid;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's one-way annotation layer (the one-way arrows of roads), drawn over the road status; its renderer is not rebuilt, so it draws nothing. */
public class OneWayAnnotationLayer extends UndrawnLayer {
    /** The palette icon texture of each map region, that the arrows are drawn from. */
    private final Map<NTMapRegion, BitmapTileGrid> iconTextures = new ConcurrentHashMap<>();

    public OneWayAnnotationLayer(Context context, RenderEnv renderEnv) {
        super(renderEnv);
    }

    public void setIconTexture(NTMapRegion region, BitmapTileGrid iconTexture) {
        iconTextures.put(region, iconTexture);
        notifyChanged();
    }
}
