/*
 * Marker overlay for a location paired with a target location. Besides the base overlay values, it
 * exposes stripe fill and outline colours and widths, an icon source and the target. Each frame,
 * MarkerRenderer draws a stripe from the target to the location, then an icon at the location
 * turned to face the target.
 */
package app.marker;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;

import app.models.LocationOverlay;

public class LocationMarker extends LocationOverlay {

    private float fillWidth;

    private int fillColor;

    private float outlineWidth;

    private int outlineColor;

    private int iconResId;

    private Bitmap bitmap;

    /**
     * Start of the stripe and the point the icon aims at. If it holds no value, MarkerRenderer
     * draws nothing for this marker.
     */
    private NTGeoLocation targetLocation;

    protected LocationMarker() {
        super(null);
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

    public final synchronized Bitmap getBitmap() {
        return bitmap;
    }

    public final synchronized int getIconResId() {
        return iconResId;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getFillWidth() {
        return fillWidth;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public NTGeoLocation getTargetLocation() {
        return targetLocation;
    }

    final PointF getPosition() {
        return super.obtainPosition();
    }

    boolean isActive() {
        return super.checkActive();
    }
}
