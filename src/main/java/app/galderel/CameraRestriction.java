package app.galderel;

/**
 * Limits for a camera fitted to an area: the zoom range it may take and the insets kept free
 * around the area; optionally the camera to take instead when the fitted zoom falls to the zoom
 * limit or below.
 */
public final class CameraRestriction {
    private final Range zoomRange;
    private final MapInsets padding;
    private final CameraMoveBuilder cameraPosition;
    private final app.map.ZoomLevel zoomLimit;

    private CameraRestriction(Builder builder) {
        this.zoomRange = builder.zoomRange;
        this.padding = builder.padding;
        this.cameraPosition = builder.cameraPosition;
        this.zoomLimit = builder.zoomLimit;
    }

    public static Builder builder() { return new Builder(); }

    public Range getZoomRange() { return zoomRange; }

    public MapInsets getPadding() { return padding; }

    public CameraMoveBuilder getCameraPosition() { return cameraPosition; }

    public app.map.ZoomLevel getZoomLimit() { return zoomLimit; }

    public static final class Builder {
        private Range zoomRange;
        private MapInsets padding;
        private CameraMoveBuilder cameraPosition;
        private app.map.ZoomLevel zoomLimit;

        public Builder setCameraPosition(CameraMoveBuilder cameraPosition) {
            this.cameraPosition = cameraPosition;
            return this;
        }

        public Builder setZoomLimit(app.map.ZoomLevel zoomLimit) {
            this.zoomLimit = zoomLimit;
            return this;
        }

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
