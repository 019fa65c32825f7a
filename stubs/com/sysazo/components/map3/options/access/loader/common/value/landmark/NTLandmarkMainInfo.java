// Stand-in for the map SDK's landmark main info (not in the tree): the model file (glb) of one landmark.
package com.sysazo.components.map3.options.access.loader.common.value.landmark;

public class NTLandmarkMainInfo {
    private final byte[] buffer;

    public NTLandmarkMainInfo(byte[] buffer) {
        this.buffer = buffer;
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
