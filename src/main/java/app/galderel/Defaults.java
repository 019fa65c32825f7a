/*
 * Holds one user location state, built through a Builder whose fields start at the unset markers
 * and whose setters return the same Builder; build() copies the fields into a new Defaults.
 */
package app.galderel;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * The user location state the map follows: location, accuracy, direction and scale. A field the
 * caller leaves unset holds INVALID_LOCATION or Float.MIN_VALUE.
 */
public final class Defaults {
    /**
     * Unless setLocation is called, getLocation returns this very instance, so an identity check
     * (==) against it tells the unset case apart.
     */
    public static final NTGeoLocation INVALID_LOCATION = new NTGeoLocation();

    private final NTGeoLocation location;
    private final float accuracy;
    private final float direction;
    private final float scale;

    private Defaults(Builder builder) {
        this.location = builder.location;
        this.accuracy = builder.accuracy;
        this.direction = builder.direction;
        this.scale = builder.scale;
    }

    public static Builder builder() { return new Builder(); }

    public NTGeoLocation getLocation() { return location; }

    public float getAccuracy() { return accuracy; }

    public float getDirection() { return direction; }

    public float getScale() { return scale; }

    public static final class Builder {
        private NTGeoLocation location = INVALID_LOCATION;
        private float accuracy = Float.MIN_VALUE;
        private float direction = Float.MIN_VALUE;
        private float scale = Float.MIN_VALUE;

        public Builder setLocation(NTGeoLocation location) {
            // A new NTGeoLocation is made from the argument and stored instead of the caller's
            // reference, so after a set the location is never the INVALID_LOCATION instance
            // itself.
            this.location = new NTGeoLocation(location);
            return this;
        }

        public Builder setAccuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder setDirection(float direction) {
            this.direction = direction;
            return this;
        }

        public Defaults build() { return new Defaults(this); }
    }
}
