// Stand-in for the map SDK's native typhoon forecast (JNI, not in the tree): one forecast time's
// circles, the probable centre area and the storm area, each a centre and a radius in metres.
package com.sysazo.components.map3.render.ndk.gl.typhoon;

import com.sysazo.components.common.location.NTGeoLocation;

public class NTNvTyphoonForecast {
    private NTGeoLocation mCenterAreaLocation;
    private int mCenterAreaRadius;
    private NTGeoLocation mStormAreaLocation;
    private int mStormAreaRadius;

    public void setCenterArea(NTGeoLocation location, int radiusMeters) {
        mCenterAreaLocation = location;
        mCenterAreaRadius = radiusMeters;
    }

    public void setStormArea(NTGeoLocation location, int radiusMeters) {
        mStormAreaLocation = location;
        mStormAreaRadius = radiusMeters;
    }

    public NTGeoLocation getCenterAreaLocation() {
        return mCenterAreaLocation;
    }

    public int getCenterAreaRadius() {
        return mCenterAreaRadius;
    }

    public NTGeoLocation getStormAreaLocation() {
        return mStormAreaLocation;
    }

    public int getStormAreaRadius() {
        return mStormAreaRadius;
    }
}
