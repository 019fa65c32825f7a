// Stand-in for the map SDK's native typhoon shape renderer (JNI, not in the tree): it keeps the
// storm's centre, storm and gale circles, swept path and forecasts, and answers the geo rectangle
// that holds them all. Drawing the shapes is the native renderer's and does nothing here.
package com.sysazo.components.map3.render.ndk.gl.typhoon;

import app.render.gl.RenderContext;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.util.GeoCalcUtils;

import java.util.ArrayList;
import java.util.List;

public class NTNvGLTyphoon {
    private final NTGeoLocation mCenter;
    private float mLineWidth;
    private NTGeoLocation mStormLocation;
    private int mStormRadius;
    private NTGeoLocation mGaleLocation;
    private int mGaleRadius;
    private final List<NTGeoLocation> mSweptPath = new ArrayList<>();
    private final List<NTNvTyphoonForecast> mForecasts = new ArrayList<>();

    public NTNvGLTyphoon(NTGeoLocation center) {
        mCenter = center;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setStormArea(NTGeoLocation location, int radiusMeters) {
        mStormLocation = location;
        mStormRadius = radiusMeters;
    }

    public void setGaleArea(NTGeoLocation location, int radiusMeters) {
        mGaleLocation = location;
        mGaleRadius = radiusMeters;
    }

    public void addSweptPath(NTGeoLocation location) {
        if (location != null) {
            mSweptPath.add(location);
        }
    }

    public void addForecast(NTNvTyphoonForecast forecast) {
        mForecasts.add(forecast);
    }

    /** The rectangle holding the centre, the swept path and every circle; empty when there is none. */
    public NTGeoRect getBoundingRect() {
        List<NTGeoLocation> corners = new ArrayList<>(mSweptPath);
        if (mCenter != null) {
            corners.add(mCenter);
        }
        addCircle(corners, mStormLocation, mStormRadius);
        addCircle(corners, mGaleLocation, mGaleRadius);
        for (NTNvTyphoonForecast forecast : mForecasts) {
            addCircle(corners, forecast.getCenterAreaLocation(), forecast.getCenterAreaRadius());
            addCircle(corners, forecast.getStormAreaLocation(), forecast.getStormAreaRadius());
        }
        return GeoCalcUtils.createRect(corners);
    }

    private static void addCircle(List<NTGeoLocation> corners, NTGeoLocation center, int radiusMeters) {
        if (center == null) {
            return;
        }
        NTGeoRect rect = GeoCalcUtils.createRect(center, radiusMeters);
        corners.add(rect.getMinLocation());
        corners.add(rect.getMaxLocation());
    }

    public boolean render(RenderContext renderContext, NTNvProjectionCamera camera) {
        return true;
    }

    public void destroy() {
        mSweptPath.clear();
        mForecasts.clear();
    }
}
