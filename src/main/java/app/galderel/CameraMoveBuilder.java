package app.galderel;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * A camera position to move the map to: centre, zoom, direction and tilt. A value left unset in
 * the builder stays null and leaves that part of the camera as it is.
 */
public final class CameraMoveBuilder {
    public final NTGeoLocation center;
    public final Float zoom;
    public final Float direction;
    public final Float tilt;

    private CameraMoveBuilder(Builder builder) {
        this.center = builder.center;
        this.zoom = builder.zoom;
        this.direction = builder.direction;
        this.tilt = builder.tilt;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private NTGeoLocation center;
        private Float zoom;
        private Float direction;
        private Float tilt;

        public Builder setCenter(NTGeoLocation center) {
            this.center = center == null ? null : new NTGeoLocation(center);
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

        public CameraMoveBuilder build() {
            return new CameraMoveBuilder(this);
        }
    }
}
