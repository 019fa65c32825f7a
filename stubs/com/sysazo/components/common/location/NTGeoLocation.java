// Stand-in for the map SDK's geo location value class (com.sysazo.components.common, not in the tree).
// Latitude/longitude in degrees; the millisecond accessors and the x (longitude) / y (latitude) fields give
// the same point in milliseconds of arc (degrees x 3,600,000): the location is an android.graphics.Point
// in milliseconds, as the SDK's native side takes it.
// (Integer.MIN_VALUE, Integer.MIN_VALUE) in milliseconds is the "no value" location.
package com.sysazo.components.common.location;

import android.graphics.Point;

public class NTGeoLocation extends Point {
    public static final double MILLSEC_PER_DEGREE = 3600000.0;

    private double latitude = Integer.MIN_VALUE / MILLSEC_PER_DEGREE;
    private double longitude = Integer.MIN_VALUE / MILLSEC_PER_DEGREE;

    public NTGeoLocation() {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public NTGeoLocation(int latitudeMillSec, int longitudeMillSec) { set(latitudeMillSec, longitudeMillSec); }

    public NTGeoLocation(double latitude, double longitude) { set(latitude, longitude); }

    public NTGeoLocation(NTGeoLocation location) { set(location); }

    /** Latitude first, then longitude, in milliseconds of arc. */
    @Override
    public void set(int latitudeMillSec, int longitudeMillSec) {
        y = latitudeMillSec;
        x = longitudeMillSec;
        latitude = latitudeMillSec / MILLSEC_PER_DEGREE;
        longitude = longitudeMillSec / MILLSEC_PER_DEGREE;
    }

    public void set(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        y = (int) Math.round(latitude * MILLSEC_PER_DEGREE);
        x = (int) Math.round(longitude * MILLSEC_PER_DEGREE);
    }

    public void set(NTGeoLocation location) {
        latitude = location.latitude;
        longitude = location.longitude;
        x = location.x;
        y = location.y;
    }

    // The degrees kept when set from degrees, unless x/y were written since (as the native side does).
    public double getLatitude() { return Math.round(latitude * MILLSEC_PER_DEGREE) == y ? latitude : y / MILLSEC_PER_DEGREE; }

    public double getLongitude() { return Math.round(longitude * MILLSEC_PER_DEGREE) == x ? longitude : x / MILLSEC_PER_DEGREE; }

    public int getLatitudeMillSec() { return y; }

    public int getLongitudeMillSec() { return x; }

    public boolean existValue() { return x != Integer.MIN_VALUE && y != Integer.MIN_VALUE; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTGeoLocation)) return false;
        NTGeoLocation other = (NTGeoLocation) o;
        return Double.compare(getLatitude(), other.getLatitude()) == 0 && Double.compare(getLongitude(), other.getLongitude()) == 0;
    }

    @Override
    public int hashCode() { return Double.hashCode(getLatitude()) * 31 + Double.hashCode(getLongitude()); }

    @Override
    public String toString() { return "NTGeoLocation(" + getLatitude() + ", " + getLongitude() + ")"; }
}
