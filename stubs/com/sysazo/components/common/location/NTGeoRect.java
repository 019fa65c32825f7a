// Stand-in for the map SDK's geo rectangle value class (com.sysazo.components.common, not in the tree):
// a south-west (min) and north-east (max) corner; the native side fills the two corners in place.
package com.sysazo.components.common.location;

public class NTGeoRect {
    public final NTGeoLocation mMinLocation = new NTGeoLocation();
    public final NTGeoLocation mMaxLocation = new NTGeoLocation();

    public NTGeoRect() {}

    public NTGeoRect(NTGeoLocation min, NTGeoLocation max) { set(min, max); }

    public void set(NTGeoLocation min, NTGeoLocation max) {
        mMinLocation.set(min);
        mMaxLocation.set(max);
    }

    public NTGeoLocation getMinLocation() { return mMinLocation; }

    public NTGeoLocation getMaxLocation() { return mMaxLocation; }

    /** Latitude span in milliseconds of arc. */
    public int getDeltaLan() { return mMaxLocation.y - mMinLocation.y; }

    /** Longitude span in milliseconds of arc. */
    public int getDelataLon() { return mMaxLocation.x - mMinLocation.x; }

    public boolean contains(NTGeoLocation location) {
        return location.x >= mMinLocation.x && location.x <= mMaxLocation.x
                && location.y >= mMinLocation.y && location.y <= mMaxLocation.y;
    }

    public boolean intersects(NTGeoRect other) {
        return other.mMinLocation.x <= mMaxLocation.x && other.mMaxLocation.x >= mMinLocation.x
                && other.mMinLocation.y <= mMaxLocation.y && other.mMaxLocation.y >= mMinLocation.y;
    }
}
