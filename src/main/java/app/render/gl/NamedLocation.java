/*
 * A keyed point that turns its stored PointF into a geo location when asked.
 */
package app.render.gl;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;

public final class NamedLocation implements Keyed {
    private final String key;
    private final PointF position;

    public NamedLocation(String key, PointF position) {
        this.key = key;
        this.position = position;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    public final NTGeoLocation getLocation() {
        // Without a position, the result is null rather than a location.
        if (position == null) {
            return null;
        }
        // y goes first, then x, so PointF(139.7, 35.6) becomes NTGeoLocation(35.6, 139.7); each
        // call builds a new object.
        return new NTGeoLocation(position.y, position.x);
    }
}
