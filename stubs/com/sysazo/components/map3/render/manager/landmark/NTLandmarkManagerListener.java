// Stand-in for the map SDK's landmark manager listener (not in the tree): what the landmark helper tells
// its manager (a new frame is needed, the meta data changed, the placements' rectangles changed).
package com.sysazo.components.map3.render.manager.landmark;

public interface NTLandmarkManagerListener {
    void notifyStatusUpdate();

    void notifyUpdateMetadata();

    void onMetaPlacememtsRectsUpdate();
}
