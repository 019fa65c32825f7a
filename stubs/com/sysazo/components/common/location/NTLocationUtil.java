// Stand-in for the map SDK's datum conversion helper (com.sysazo.components.common, not in the tree),
// with the usual linear approximation between the Tokyo datum and WGS84 around Japan.
package com.sysazo.components.common.location;

public final class NTLocationUtil {
    private NTLocationUtil() {}

    /** A location given in the Tokyo datum, as WGS84. */
    public static NTGeoLocation changedLocationTokyo(NTGeoLocation tokyo) {
        double lat = tokyo.getLatitude();
        double lon = tokyo.getLongitude();
        return new NTGeoLocation(lat - 0.00010695 * lat + 0.000017464 * lon + 0.0046017,
                lon - 0.000046038 * lat - 0.000083043 * lon + 0.010040);
    }

    /** A location given in WGS84, as the Tokyo datum. */
    public static NTGeoLocation changedLocationWGS(NTGeoLocation wgs) {
        double lat = wgs.getLatitude();
        double lon = wgs.getLongitude();
        return new NTGeoLocation(lat + 0.00010696 * lat - 0.000017467 * lon - 0.0046020,
                lon + 0.000046047 * lat + 0.000083049 * lon - 0.010041);
    }
}
