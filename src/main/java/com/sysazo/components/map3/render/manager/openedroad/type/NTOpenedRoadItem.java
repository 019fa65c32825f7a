/*
 * Holds the multi-segment list of one opened road and frees the segments together. destroy calls
 * destroy on each segment and then nulls the list, so a second call does nothing, and the getter
 * returns null afterwards.
 */
package com.sysazo.components.map3.render.manager.openedroad.type;

import java.util.List;

import openedroad.OpenedRoadMultiSegment;

public class NTOpenedRoadItem {
    private List<OpenedRoadMultiSegment> mOpenedRoadMultiSegmentList;

    public synchronized void destroy() {
        if (mOpenedRoadMultiSegmentList != null) {
            for (OpenedRoadMultiSegment multiSegment : mOpenedRoadMultiSegmentList) {
                multiSegment.destroy();
            }
            mOpenedRoadMultiSegmentList = null;
        }
    }

    public List<OpenedRoadMultiSegment> getOpenedRoadMultiSegmentList() {
        return mOpenedRoadMultiSegmentList;
    }

    public void setOpenedRoadMultiSegmentList(List<OpenedRoadMultiSegment> multiSegmentList) {
        mOpenedRoadMultiSegmentList = multiSegmentList;
    }
}
