// Stand-in for the map SDK's geo location value class (com.sysazo.components.common, not in the tree).
// Latitude/longitude in degrees; the millisecond accessors and the x (longitude) / y (latitude) fields give
// the same point in milliseconds of arc (degrees x 3,600,000), as the SDK's native side takes them.
// (Integer.MIN_VALUE, Integer.MIN_VALUE) in milliseconds is the "no value" location.
package com.sysazo.components.common.location;

public class NTGeoLocation {
    public static final double MILLSEC_PER_DEGREE = 3600000.0;

    public int x = Integer.MIN_VALUE;
    public int y = Integer.MIN_VALUE;
    private double latitude = Integer.MIN_VALUE / MILLSEC_PER_DEGREE;
    private double longitude = Integer.MIN_VALUE / MILLSEC_PER_DEGREE;

    public NTGeoLocation() {}

    public NTGeoLocation(int latitudeMillSec, int longitudeMillSec) { set(latitudeMillSec, longitudeMillSec); }

    public NTGeoLocation(double latitude, double longitude) { set(latitude, longitude); }

    public NTGeoLocation(NTGeoLocation location) { set(location); }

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

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public int getLatitudeMillSec() { return y; }

    public int getLongitudeMillSec() { return x; }

    public boolean existValue() { return x != Integer.MIN_VALUE && y != Integer.MIN_VALUE; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTGeoLocation)) return false;
        NTGeoLocation other = (NTGeoLocation) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() { return Double.hashCode(latitude) * 31 + Double.hashCode(longitude); }

    @Override
    public String toString() { return "NTGeoLocation(" + latitude + ", " + longitude + ")"; }
}
