package mapcamera;

import android.content.Context;
import android.graphics.PointF;

import app.galderel.CameraMoveBuilder;
import app.galderel.CameraRestriction;
import app.galderel.MapInsets;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.options.NTMapOptions;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

/**
 * The map controller's camera: the native camera it moves, the zoom range, and the centre offset.
 * A zoom level is the camera's tile zoom (the scale doubles per level); a zoom is the controller's
 * unit, an index into the options' zoom table of zoom levels, or the zoom level itself when there is
 * no table. A mesh scale is the whole tile zoom whose meshes are drawn. The centre offset is in
 * percent of half the view, left and bottom padding moving the centre right and down.
 */
public class MapCameraController {
    private final Context context;
    private final NTNvCamera camera = new NTNvCamera();
    private final float[] zoomTable;
    private float minZoomLevel;
    private float maxZoomLevel;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int rainfallGradation;
    private int rainfallLevel;

    public MapCameraController(Context context, NTMapOptions options) {
        this.context = context;
        float[] table = options.getZoomTable();
        this.zoomTable = table != null && table.length > 1 ? table : null;
        this.minZoomLevel = zoomTable != null ? zoomTable[0] : NTNvCamera.MIN_ZOOM_LEVEL;
        this.maxZoomLevel = zoomTable != null ? zoomTable[zoomTable.length - 1] : NTNvCamera.MAX_ZOOM_LEVEL;
        camera.setLocation(options.getCenterLocation());
        setZoomLevel(toZoomLevel(options.getZoomIndex()));
        camera.setDirection(options.getDirection());
        camera.setMaxTilt(options.getMaxTilt());
        camera.setTilt(options.getTilt());
        setPadding(options.getOffsetRatioX(), 0, 0, options.getOffsetRatioY());
    }

    public NTNvCamera getNvCamera() {
        return camera;
    }

    public void destroy() {
        camera.destroy();
    }

    public void setViewSize(int width, int height) {
        camera.setClientSize(width, height);
        updateCenterOffset();
    }

    public NTGeoLocation getCenterLocation() {
        return camera.getLocation();
    }

    public void setCenterLocation(NTGeoLocation location) {
        camera.setLocation(location);
    }

    /** Moves the centre by (x, y) view pixels: the place shown there comes to the centre. */
    public void scroll(PointF distance) {
        camera.setLocation(camera.clientToWorld(camera.getCenterPixelX() + distance.x, camera.getCenterPixelY() + distance.y));
    }

    // ---- zoom ----

    public float getZoomLevel() {
        return camera.getZoomLevel();
    }

    public void setZoomLevel(float zoomLevel) {
        camera.setZoomLevel(Math.max(minZoomLevel, Math.min(maxZoomLevel, zoomLevel)));
    }

    public float getZoom() {
        return toZoom(getZoomLevel());
    }

    public float getMinZoomLevel() {
        return minZoomLevel;
    }

    public void setMinZoomLevel(float zoomLevel) {
        minZoomLevel = zoomLevel;
        setZoomLevel(getZoomLevel());
    }

    public float getMaxZoomLevel() {
        return maxZoomLevel;
    }

    public void setMaxZoomLevel(float zoomLevel) {
        maxZoomLevel = zoomLevel;
        setZoomLevel(getZoomLevel());
    }

    public float getMinZoom() {
        return toZoom(minZoomLevel);
    }

    public float getMaxZoom() {
        return toZoom(maxZoomLevel);
    }

    /** The zoom level of a zoom: the zoom table read between its entries. */
    public float toZoomLevel(float zoom) {
        if (zoomTable == null) {
            return zoom;
        }
        int last = zoomTable.length - 1;
        float index = Math.max(0f, Math.min(last, zoom));
        int i = Math.min((int) index, last - 1);
        return zoomTable[i] + (zoomTable[i + 1] - zoomTable[i]) * (index - i);
    }

    /** The zoom of a zoom level, the inverse of toZoomLevel on an ascending table. */
    public float toZoom(float zoomLevel) {
        if (zoomTable == null) {
            return zoomLevel;
        }
        if (zoomLevel <= zoomTable[0]) {
            return 0f;
        }
        for (int i = 1; i < zoomTable.length; i++) {
            if (zoomLevel <= zoomTable[i]) {
                return i - 1 + (zoomLevel - zoomTable[i - 1]) / (zoomTable[i] - zoomTable[i - 1]);
            }
        }
        return zoomTable.length - 1;
    }

    /** The mesh scale drawn at a zoom level. */
    public int getScaleForZoom(float zoomLevel) {
        return (int) Math.floor(Math.max(minZoomLevel, Math.min(maxZoomLevel, zoomLevel)));
    }

    /** The whole zoom (zoom table index) that a zoom level falls in. */
    public int getZoomLevelForScale(float zoomLevel) {
        return (int) Math.floor(toZoom(zoomLevel));
    }

    /** The mesh scale that holds the data of a level: the level within the zoom range. */
    public int getMeshLevel(int level) {
        return getScaleForZoom(level);
    }

    /** How many pixels the map draws per density-independent pixel. */
    public float getScaleFactor() {
        return context.getResources().getDisplayMetrics().density;
    }

    // ---- direction and tilt ----

    public float getDirection() {
        return camera.getDirection();
    }

    public void setDirection(float direction) {
        camera.setDirection(direction);
    }

    public float getRotation() {
        return camera.getRotation();
    }

    public void setRotation(float rotation) {
        camera.setRotation(rotation);
    }

    public float getTilt() {
        return camera.getTilt();
    }

    public void setTilt(float tilt) {
        camera.setTilt(tilt);
    }

    public void setMaxTilt(float maxTilt) {
        camera.setMaxTilt(maxTilt);
    }

    // ---- centre offset ----

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        updateCenterOffset();
    }

    public int getCenterOffsetX() {
        return paddingLeft - paddingRight;
    }

    public int getCenterOffsetY() {
        return paddingBottom - paddingTop;
    }

    public boolean hasCenterOffset() {
        return getCenterOffsetX() != 0 || getCenterOffsetY() != 0;
    }

    private void updateCenterOffset() {
        camera.setCenterOffset(getCenterOffsetX() * camera.getClientWidth() / 200f,
                getCenterOffsetY() * camera.getClientHeight() / 200f);
    }

    // ---- rainfall ----

    public void setRainfallGradation(int gradation) {
        rainfallGradation = gradation;
    }

    public void setRainfallLevel(int level) {
        rainfallLevel = level;
    }

    /**
     * The centre and zoom that show the whole area inside the view less the restriction's insets,
     * at the largest zoom level the camera's and the restriction's zoom ranges allow.
     */
    public CameraMoveBuilder computeCameraPosition(NTGeoRect area, CameraRestriction restriction) {
        MapInsets insets = restriction != null && restriction.getPadding() != null
                ? restriction.getPadding() : new MapInsets(0f, 0f, 0f, 0f);
        float minLevel = minZoomLevel;
        float maxLevel = maxZoomLevel;
        if (restriction != null && restriction.getZoomRange() != null) {
            minLevel = Math.max(minLevel, restriction.getZoomRange().getMin());
            maxLevel = Math.min(maxLevel, restriction.getZoomRange().getMax());
        }
        PointF min = camera.worldToGround(area.getMinLocation());
        PointF max = camera.worldToGround(area.getMaxLocation());
        float freeWidth = camera.getClientWidth() - insets.left - insets.right;
        float freeHeight = camera.getClientHeight() - insets.top - insets.bottom;
        double fit = Math.min(freeWidth / Math.abs(max.x - min.x), freeHeight / Math.abs(max.y - min.y));
        float level = (float) (camera.getZoomLevel() + Math.log(fit) / Math.log(2.0));
        level = Math.max(minLevel, Math.min(maxLevel, level));

        // The area's middle shows at the middle of the free part of the view, not at the centre pixel.
        float scale = (float) Math.pow(2.0, level - camera.getZoomLevel());
        PointF centre = camera.clientToGround(new PointF(camera.getCenterPixelX(), camera.getCenterPixelY()));
        PointF free = camera.clientToGround(new PointF(insets.left + freeWidth / 2f, insets.top + freeHeight / 2f));
        NTGeoLocation location = camera.groundToWorld((min.x + max.x) / 2f + (centre.x - free.x) / scale,
                (min.y + max.y) / 2f + (centre.y - free.y) / scale);
        return CameraMoveBuilder.builder().setLocation(location).setZoom(toZoom(level)).build();
    }
}
