// Stand-in for the map SDK's roadside tree model (not in the tree): the glb bytes of one tree type,
// shared by every tree of that type.
package com.sysazo.components.map3.render.manager.roadsidetree.type;

public class NTRoadside3DTreeGlb {
    private final byte[] mData;

    public NTRoadside3DTreeGlb(byte[] data) {
        mData = data;
    }

    public byte[] getData() { return mData; }

    /** Lets go of the model's GL side, which the native renderer holds (none here). */
    public void unload() {
    }

    public void destroy() {
    }
}
