// Stand-in for the map SDK's landmark item (not in the tree): one landmark, the model built from
// its placement and glb file, released with it.
package com.sysazo.components.map3.render.manager.landmark.type;

import com.sysazo.components.map3.options.access.loader.common.value.landmark.parse.NTLandmarkPlacementParseData;

import app.render.gl.RenderContext;
import map.landmark.GlbLandmark;

public class NTLandmarkItem {
    private final GlbLandmark landmark;

    public NTLandmarkItem(String name, NTLandmarkPlacementParseData placement, byte[] fileBuffer) {
        this.landmark = new GlbLandmark(placement, fileBuffer);
    }

    public GlbLandmark getLandmark() {
        return landmark;
    }

    public void dispose(RenderContext renderContext) {
        landmark.dispose(renderContext);
    }

    public void unload() {
        landmark.unload();
    }

    public void destroy() {
        landmark.release();
    }
}
