package app.galderel;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * One map tile of the Web-Mercator tile grid (WGS84): its zoom level and its column and row there.
 * Equal tiles are equal keys.
 */
public final class TileCoordinate {
    private final int x;
    private final int y;
    private final int zoom;

    public TileCoordinate(int x, int y, int zoom) {
        this.x = x;
        this.y = y;
        this.zoom = zoom;
    }

    /** The tile at the zoom level that holds the location (WGS84). */
    public TileCoordinate(NTGeoLocation location, int zoom) {
        int tiles = 1 << zoom;
        double lat = Math.max(-85.05112878, Math.min(85.05112878, location.getLatitude()));
        double sin = Math.sin(Math.toRadians(lat));
        double my = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        int col = (int) Math.floor((location.getLongitude() + 180.0) / 360.0 * tiles);
        this.x = ((col % tiles) + tiles) % tiles;
        this.y = Math.max(0, Math.min(tiles - 1, (int) Math.floor(my * tiles)));
        this.zoom = zoom;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZoom() { return zoom; }

    /** The tile the given number of levels up that holds this one; null above zoom 0. */
    public TileCoordinate getParent(int levels) {
        if (levels > zoom) {
            return null;
        }
        return new TileCoordinate(x >> levels, y >> levels, zoom - levels);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TileCoordinate)) return false;
        TileCoordinate t = (TileCoordinate) o;
        return x == t.x && y == t.y && zoom == t.zoom;
    }

    @Override
    public int hashCode() {
        return (zoom * 31 + x) * 31 + y;
    }

    @Override
    public String toString() {
        return zoom + "/" + x + "/" + y;
    }
}
