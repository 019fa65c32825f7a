// Stand-in for the map SDK's postal code area polygon figure (not in the tree): a polygon figure of the
// postal code area layer, drawn through the native polygon its builder sets.
package com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon;

import android.content.Context;

import com.sysazo.components.map3.render.layer.postalcodeareapolygon.GLPolygonFigure;

public class NTPostalCodeShapeAreaPolygonFigure extends GLPolygonFigure {
    public NTPostalCodeShapeAreaPolygonFigure(Context context) {
        super(context, false);
    }
}
