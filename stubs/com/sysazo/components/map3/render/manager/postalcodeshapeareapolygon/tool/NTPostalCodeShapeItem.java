// Stand-in for the map SDK's postal code area item (not in the tree): the polygons of one postal code
// area and the text label placed for it (none when it has no label).
package com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon.tool;

import com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon.NTPostalCodeShapeAreaPolygonFigure;

import java.util.List;

import app.map.typhoon.LocationOverlay;

public class NTPostalCodeShapeItem {
    private final List<NTPostalCodeShapeAreaPolygonFigure> polygonList;
    private final LocationOverlay textLocationTag;

    public NTPostalCodeShapeItem(List<NTPostalCodeShapeAreaPolygonFigure> polygonList, LocationOverlay textLocationTag) {
        this.polygonList = polygonList;
        this.textLocationTag = textLocationTag;
    }

    public List<NTPostalCodeShapeAreaPolygonFigure> getPolygonList() {
        return polygonList;
    }

    public LocationOverlay getTextLocationTag() {
        return textLocationTag;
    }
}
