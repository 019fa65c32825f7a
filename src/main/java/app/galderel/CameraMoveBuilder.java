/*
 * Holds one camera target, built in steps: builder() starts with no location and every float at
 * the unset marker, each setter records one part and returns the same Builder for chaining, and
 * build() copies the builder's fields into a new instance, so setters called on the builder
 * afterwards leave instances already built unchanged.
 */
package app.galderel;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * A camera position: center location, zoom, direction, tilt and rotation. A field left unset is
 * null (location) or Float.MIN_VALUE, and a move leaves that part of the camera as it is.
 */
public final class CameraMoveBuilder {
    private final NTGeoLocation location;
    private final float zoom;
    private final float direction;
    private final float tilt;
    private final float rotation;

    private CameraMoveBuilder(Builder builder) {
        this.location = builder.location;
        this.zoom = builder.zoom;
        this.direction = builder.direction;
        this.tilt = builder.tilt;
        this.rotation = builder.rotation;
    }

    public static Builder builder() { return new Builder(); }

    public NTGeoLocation getLocation() { return location; }

    public float getZoom() { return zoom; }

    public float getDirection() { return direction; }

    public float getTilt() { return tilt; }

    public float getRotation() { return rotation; }

    public static final class Builder {
        private NTGeoLocation location;
        /**
         * Float.MIN_VALUE is the smallest positive float, about 1.4e-45, not the most negative
         * one, so a real zoom, direction, tilt or rotation of 0 still counts as set.
         */
        private float zoom = Float.MIN_VALUE;
        private float direction = Float.MIN_VALUE;
        private float tilt = Float.MIN_VALUE;
        private float rotation = Float.MIN_VALUE;

        public Builder setLocation(NTGeoLocation location) {
            // The reference is kept as given; null means unset.
            this.location = location;
            return this;
        }

        public Builder setZoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder setDirection(float direction) {
            this.direction = direction;
            return this;
        }

        public Builder setTilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public Builder setRotation(float rotation) {
            this.rotation = rotation;
            return this;
        }

        public CameraMoveBuilder build() { return new CameraMoveBuilder(this); }
    }
}
