// Stand-in for the map SDK's native camera (NTNvCamera, a JNI wrapper not in the tree): a Java
// Web-Mercator camera with 256 px tiles and tilt 0. Coordinates:
//  - world: an NTGeoLocation (degrees / milliseconds of arc);
//  - ground: pixels on the unrotated map plane at the current zoom, with the camera centre at the
//    centre pixel (the middle of the client area moved by the centre offset), so ground equals
//    client when the map is not rotated;
//  - client: pixels on the view, from its top left; the map is turned by the direction (degrees,
//    clockwise) around the centre pixel.
// getNative() is 0: there is no native camera.
package com.sysazo.components.map3.render.ndk;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;

import java.util.ArrayList;
import java.util.List;

public class NTNvCamera {
    public static final int TILE_SIZE = 256;
    public static final float MIN_ZOOM_LEVEL = 0f;
    public static final float MAX_ZOOM_LEVEL = 22f;

    protected final NTGeoLocation location = new NTGeoLocation(35.681236, 139.767125);
    protected float tileZoomLevel = 17f;
    protected float direction;
    protected float tilt;
    protected float maxTilt;
    protected float clientWidth = 1f;
    protected float clientHeight = 1f;
    /** The mesh scale set by setScaleInfoByTileZoomLevel; null: the scale of the zoom level. */
    protected Integer scaleInfo;
    protected float centerOffsetX;
    protected float centerOffsetY;

    public long getNative() { return 0L; }

    public void destroy() {}

    public void set(NTNvCamera other) {
        location.set(other.location);
        tileZoomLevel = other.tileZoomLevel;
        direction = other.direction;
        tilt = other.tilt;
        maxTilt = other.maxTilt;
        clientWidth = other.clientWidth;
        clientHeight = other.clientHeight;
        scaleInfo = other.scaleInfo;
        centerOffsetX = other.centerOffsetX;
        centerOffsetY = other.centerOffsetY;
    }

    // ---- state ----

    public NTGeoLocation getLocation() { return new NTGeoLocation(location); }

    public void setLocation(NTGeoLocation location) { this.location.set(location); }

    public NTGeoLocation getCenterLocation() { return getLocation(); }

    public void setCenterLocation(NTGeoLocation location) { setLocation(location); }

    public float getTileZoomLevel() { return tileZoomLevel; }

    public float getZoomLevel() { return tileZoomLevel; }

    public void setZoomLevel(float zoomLevel) {
        tileZoomLevel = Math.max(MIN_ZOOM_LEVEL, Math.min(MAX_ZOOM_LEVEL, zoomLevel));
    }

    public float getMinZoomLevel() { return MIN_ZOOM_LEVEL; }

    public float getMaxZoomLevel() { return MAX_ZOOM_LEVEL; }

    /** The map scale: 2 to the power of the zoom level. */
    public float getZoom() { return toZoom(tileZoomLevel); }

    public float toZoom(float zoomLevel) { return (float) Math.pow(2.0, zoomLevel); }

    public float toZoomLevel(float zoom) { return (float) (Math.log(zoom) / Math.log(2.0)); }

    public int getTileSize() { return TILE_SIZE; }

    /** Mesh scales -4 to 4 by zoom level: scale s from zoom s + 13 (scale 4: zoom 17 and up). */
    public static final int MESH_SCALE_ZOOM_OFFSET = 13;
    /** How many times finer the zoom of each mesh scale (-4 to 4) counts than that of scale 4. */
    private static final float[] MESH_ZOOM_UNITS = {36000f, 12000f, 4000f, 2000f, 400f, 66.666664f, 16.666666f, 5f, 1f};

    /** The mesh scale (-4 to 4) drawn at this zoom level, or the one set with setScaleInfoByTileZoomLevel. */
    public int getMeshScale() {
        if (scaleInfo != null) return scaleInfo;
        return Math.max(-4, Math.min(4, (int) Math.floor(tileZoomLevel) - MESH_SCALE_ZOOM_OFFSET));
    }

    /** The zoom of the meshes of getMeshScale at this zoom level, in that scale's units (1 at zoom 17 in scale 4). */
    public float getMeshZoom() { return MESH_ZOOM_UNITS[getMeshScale() + 4] * toZoom(tileZoomLevel - 17f); }

    public void setScaleInfoByTileZoomLevel(float tileZoomLevel, int scale) {
        setZoomLevel(tileZoomLevel);
        scaleInfo = scale;
    }

    public float getDirection() { return direction; }

    public void setDirection(float direction) { this.direction = ((direction % 360f) + 360f) % 360f; }

    public float getRotation() { return direction; }

    public void setRotation(float rotation) { setDirection(rotation); }

    public float getTilt() { return tilt; }

    public void setTilt(float tilt) { this.tilt = Math.max(0f, Math.min(maxTilt, tilt)); }

    public void setMaxTilt(float maxTilt) {
        this.maxTilt = maxTilt;
        setTilt(tilt);
    }

    public float getClientWidth() { return clientWidth; }

    public float getClientHeight() { return clientHeight; }

    public void setClientSize(float width, float height) {
        clientWidth = width;
        clientHeight = height;
    }

    /** Moves the pixel the camera centre shows at by (x, y) from the middle of the client area. */
    public void setCenterOffset(float x, float y) {
        centerOffsetX = x;
        centerOffsetY = y;
    }

    public float getCenterPixelX() { return clientWidth / 2f + centerOffsetX; }

    public float getCenterPixelY() { return clientHeight / 2f + centerOffsetY; }

    public RectF getClientRect() { return new RectF(0f, 0f, clientWidth, clientHeight); }

    // ---- projection ----

    private double worldSize() { return TILE_SIZE * Math.pow(2.0, tileZoomLevel); }

    private static double mercatorX(double longitude) { return (longitude + 180.0) / 360.0; }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public PointF worldToGround(NTGeoLocation world) {
        PointF out = new PointF();
        worldToGround(world.getLatitude(), world.getLongitude(), out);
        return out;
    }

    public void worldToGround(double latitude, double longitude, PointF out) {
        double size = worldSize();
        out.x = (float) ((mercatorX(longitude) - mercatorX(location.getLongitude())) * size + getCenterPixelX());
        out.y = (float) ((mercatorY(latitude) - mercatorY(location.getLatitude())) * size + getCenterPixelY());
    }

    public void worldToGround(NTGeoLocation world, PointF out) {
        worldToGround(world.getLatitude(), world.getLongitude(), out);
    }

    public void worldToGround(int latitudeMillSec, int longitudeMillSec, PointF out) {
        worldToGround(latitudeMillSec / NTGeoLocation.MILLSEC_PER_DEGREE, longitudeMillSec / NTGeoLocation.MILLSEC_PER_DEGREE, out);
    }

    public NTGeoLocation groundToWorld(float x, float y) {
        double size = worldSize();
        double mx = mercatorX(location.getLongitude()) + (x - getCenterPixelX()) / size;
        double my = mercatorY(location.getLatitude()) + (y - getCenterPixelY()) / size;
        double lon = mx * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new NTGeoLocation(lat, lon);
    }

    public NTGeoLocation groundToWorld(PointF ground) { return groundToWorld(ground.x, ground.y); }

    public PointF groundToClient(PointF ground) {
        double rad = Math.toRadians(direction);
        double dx = ground.x - getCenterPixelX();
        double dy = ground.y - getCenterPixelY();
        return new PointF((float) (dx * Math.cos(rad) - dy * Math.sin(rad) + getCenterPixelX()),
                (float) (dx * Math.sin(rad) + dy * Math.cos(rad) + getCenterPixelY()));
    }

    public PointF clientToGround(PointF client) {
        double rad = Math.toRadians(-direction);
        double dx = client.x - getCenterPixelX();
        double dy = client.y - getCenterPixelY();
        return new PointF((float) (dx * Math.cos(rad) - dy * Math.sin(rad) + getCenterPixelX()),
                (float) (dx * Math.sin(rad) + dy * Math.cos(rad) + getCenterPixelY()));
    }

    public PointF worldToClient(NTGeoLocation world) { return groundToClient(worldToGround(world)); }

    public void worldToClient(NTGeoLocation world, PointF out) { out.set(worldToClient(world)); }

    public void worldToClient(double latitude, double longitude, PointF out) {
        PointF ground = new PointF();
        worldToGround(latitude, longitude, ground);
        out.set(groundToClient(ground));
    }

    public void worldToClient(int latitudeMillSec, int longitudeMillSec, PointF out) {
        worldToClient(latitudeMillSec / NTGeoLocation.MILLSEC_PER_DEGREE, longitudeMillSec / NTGeoLocation.MILLSEC_PER_DEGREE, out);
    }

    public NTGeoLocation clientToWorld(float x, float y) { return groundToWorld(clientToGround(new PointF(x, y))); }

    public NTGeoLocation clientToWorld(PointF client) { return clientToWorld(client.x, client.y); }

    /** The location at the client point with its longitude brought into -180..180. */
    public NTGeoLocation clientToNormalizedWorld(float x, float y) {
        NTGeoLocation world = clientToWorld(x, y);
        world.set(world.getLatitude(), ((world.getLongitude() + 180.0) % 360.0 + 360.0) % 360.0 - 180.0);
        return world;
    }

    public NTGeoLocation clientToNormalizedWorld(PointF client) { return clientToNormalizedWorld(client.x, client.y); }

    /** The same place with its longitude moved by whole turns to lie within 180 degrees of the centre's. */
    public NTGeoLocation convertNearLocation(NTGeoLocation world) {
        double turns = Math.round((world.getLongitude() - location.getLongitude()) / 360.0);
        return new NTGeoLocation(world.getLatitude(), world.getLongitude() - turns * 360.0);
    }

    /** Metres on the ground per pixel at the camera centre. */
    public float getMeterPerPixel() {
        return (float) (40075016.686 * Math.cos(Math.toRadians(location.getLatitude())) / worldSize());
    }

    // ---- view area ----

    /** The ground rectangle that covers the client area. */
    public RectF getDrawArea() {
        RectF area = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        float[][] corners = {{0f, 0f}, {clientWidth, 0f}, {0f, clientHeight}, {clientWidth, clientHeight}};
        for (float[] c : corners) {
            PointF g = clientToGround(new PointF(c[0], c[1]));
            area.union(g.x, g.y);
        }
        return area;
    }

    /** The part of the client area showing sky; none with tilt 0. */
    public RectF getSkyRect() { return new RectF(); }

    /** The part of the client area outside the map's range; none with tilt 0. */
    public RectF getOutrangeRect() { return new RectF(); }

    public NTGeoRect getBoundingRect() {
        RectF area = getDrawArea();
        NTGeoLocation northWest = groundToWorld(area.left, area.top);
        NTGeoLocation southEast = groundToWorld(area.right, area.bottom);
        return new NTGeoRect(new NTGeoLocation(southEast.getLatitude(), northWest.getLongitude()),
                new NTGeoLocation(northWest.getLatitude(), southEast.getLongitude()));
    }

    public boolean isLocationInView(NTGeoLocation location) {
        return getDrawArea().contains(worldToGround(location).x, worldToGround(location).y);
    }

    public boolean isLocationInView(int latitudeMillSec, int longitudeMillSec) {
        return isLocationInView(new NTGeoLocation(latitudeMillSec, longitudeMillSec));
    }

    /** Keys ("zoom/x/y") of the tiles of this zoom level that the view covers. */
    public String[] calcMeshArray() { return meshKeys(getDrawArea()); }

    /** Keys of the tiles under the client rectangle itself. */
    public String[] calcDrawRectMeshArray() { return meshKeys(getDrawArea()); }

    private String[] meshKeys(RectF area) {
        int zoom = (int) Math.floor(tileZoomLevel);
        int tiles = 1 << zoom;
        double tilePx = worldSize() / tiles;
        double originX = mercatorX(location.getLongitude()) * worldSize() - getCenterPixelX();
        double originY = mercatorY(location.getLatitude()) * worldSize() - getCenterPixelY();
        int x0 = (int) Math.floor((originX + area.left) / tilePx);
        int x1 = (int) Math.floor((originX + area.right) / tilePx);
        int y0 = Math.max(0, (int) Math.floor((originY + area.top) / tilePx));
        int y1 = Math.min(tiles - 1, (int) Math.floor((originY + area.bottom) / tilePx));
        List<String> keys = new ArrayList<>();
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                keys.add(zoom + "/" + (((x % tiles) + tiles) % tiles) + "/" + y);
            }
        }
        return keys.toArray(new String[0]);
    }

    public Point toPoint(PointF point) { return new Point(Math.round(point.x), Math.round(point.y)); }
}
