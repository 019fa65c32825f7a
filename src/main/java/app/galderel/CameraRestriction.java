package app.galderel;

/**
 * Limits for a camera fitted to an area: the zoom range it may take and the insets kept free
 * around the area.
 */
public final class CameraRestriction {
    private final Range zoomRange;
    private final MapInsets padding;

    private CameraRestriction(Builder builder) {
        this.zoomRange = builder.zoomRange;
        this.padding = builder.padding;
    }

    public static Builder builder() { return new Builder(); }

    public Range getZoomRange() { return zoomRange; }

    public MapInsets getPadding() { return padding; }

    public static final class Builder {
        private Range zoomRange;
        private MapInsets padding;

        public Builder setZoomRange(Range zoomRange) {
            this.zoomRange = zoomRange;
            return this;
        }

        public Builder setPadding(MapInsets padding) {
            this.padding = padding;
            return this;
        }

        public CameraRestriction build() { return new CameraRestriction(this); }
    }
}
