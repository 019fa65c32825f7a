/*
 * Marker overlay for the user's own heading icon. It passes the alpha, heading, location, screen
 * position and active state from LocationOverlay through package-private getters, which
 * MarkerRenderer reads each frame. It also holds the icon source that the renderer turns into a
 * sprite.
 */
package app.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;

import app.models.LocationOverlay;

/**
 * 自分の向きマーカー.
 */
public class HeadingMarker extends LocationOverlay {

    private int iconResId = -1;

    private Bitmap bitmap = null;

    public HeadingMarker(Context context) {
        super(context);
    }

    final float getAlpha(NTFloorData data) {
        return super.calculateAlpha(data);
    }

    float getHeading() {
        return super.obtainHeading();
    }

    NTGeoLocation getLocation() {
        return super.obtainLocation();
    }

    final PointF getPosition() {
        return super.obtainPosition();
    }

    boolean isActive() {
        return super.checkActive();
    }

    /**
     * Clears the bitmap so the resource id becomes the sprite source, then refreshes.
     * MarkerRenderer.update sees the changed id and rebuilds its sprite.
     */
    public final synchronized void setIconResId(int resId) {
        bitmap = null;
        this.iconResId = resId;
        refresh();
    }

    public final synchronized int getIconResId() {
        return iconResId;
    }

    public final synchronized Bitmap getBitmap() {
        return bitmap;
    }
}
