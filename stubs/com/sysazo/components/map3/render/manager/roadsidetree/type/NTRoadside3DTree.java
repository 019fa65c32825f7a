// Stand-in for the map SDK's 3D roadside tree (not in the tree): one tree model placed at a location,
// with its size and rotation, drawn from a shared glb model. Its GL resources belong to the native
// renderer, so disposing it only lets go of the model.
package com.sysazo.components.map3.render.manager.roadsidetree.type;

import app.render.gl.RenderContext;

import com.sysazo.components.common.location.NTGeoLocation;

public class NTRoadside3DTree {
    private final NTGeoLocation mLocation;
    private final float mSize;
    private final float mAngle;
    private NTRoadside3DTreeGlb mGlb;

    public NTRoadside3DTree(NTGeoLocation location, float size, float angle, NTRoadside3DTreeGlb glb) {
        mLocation = location;
        mSize = size;
        mAngle = angle;
        mGlb = glb;
    }

    public NTGeoLocation getLocation() { return mLocation; }

    public float getSize() { return mSize; }

    public float getAngle() { return mAngle; }

    public synchronized void dispose(RenderContext gl) {
        mGlb = null;
    }
}
