// Stand-in for the map SDK's annotation manager (not in the tree): the manager of the map's lettering
// (annotations) keeps the settings the map controller gives it; the native lettering it would load
// and draw with them is not here.
package com.sysazo.components.map3.render.manager.annotation;

import android.graphics.Typeface;

import app.traffic.TrafficUtils;

import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import map2.ManagerContext;

public class NTMapAnnotationManager extends NTAbstractGLManager {
    private boolean annotationLocalMode;
    private boolean enableWorldwideMap;
    private Typeface externalCharTypeface;
    private TrafficUtils.MapCategory mapDrawPriority;
    private TrafficUtils.GuidanceMode paletteRefreshStyle;

    public NTMapAnnotationManager(ManagerContext managerContext) {
        super(managerContext);
    }

    @Override
    public void init() {
    }

    public void setAnnotationLocalMode(boolean isLocalMode) {
        annotationLocalMode = isLocalMode;
    }

    public void setEnableWorldwideMap(boolean isWorldwideMap) {
        enableWorldwideMap = isWorldwideMap;
    }

    public void setExternalCharTypeface(Typeface typeface) {
        externalCharTypeface = typeface;
    }

    public void setMapDrawPriority(TrafficUtils.MapCategory priority) {
        mapDrawPriority = priority;
    }

    public void setPaletteRefreshStyle(TrafficUtils.GuidanceMode style) {
        paletteRefreshStyle = style;
    }
}
