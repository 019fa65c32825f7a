// Stand-in for the map SDK's landmark parse task (not in the tree): the landmark model file to build for
// a request.
package com.sysazo.components.map3.render.manager.landmark.helper;

public class NTLandmarkParseTask {
    private final long requestId;
    private final String landmarkName;
    private final byte[] fileBuffer;

    public NTLandmarkParseTask(long requestId, String landmarkName, byte[] fileBuffer) {
        this.requestId = requestId;
        this.landmarkName = landmarkName;
        this.fileBuffer = fileBuffer;
    }

    public long getRequestId() {
        return requestId;
    }

    public String getLandmarkName() {
        return landmarkName;
    }

    public byte[] getFileBuffer() {
        return fileBuffer;
    }
}
