package app.galderel;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * The place a zoom or rotation keeps still: its location and the screen point it shows at.
 */
public final class FocusTarget {
    private final NTGeoLocation location;
    private final PointF point;

    public FocusTarget(NTGeoLocation location, PointF point) {
        this.location = location;
        this.point = point;
    }

    public NTGeoLocation getLocation() { return location; }

    public PointF getPoint() { return point; }
}
