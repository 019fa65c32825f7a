/*
 * Holds the drawn pieces for road regulations: a list of labels and one multi segment. The label
 * methods and destroy are synchronized on this item, and destroy empties the label list and
 * destroys the segment.
 */
package com.sysazo.components.map3.render.manager.roadregulation.tool;

import roadlayer.RoadRegulationMultiSegment;

import maplabel.RoadRegulationLabel;

import java.util.ArrayList;
import java.util.List;

public class NTRoadRegulationItem {

    // ラベル
    private List<RoadRegulationLabel> mRoadRegulationLabelList;

    // マルチセグメント
    private RoadRegulationMultiSegment mRoadRegulationMultiSegment;

    public NTRoadRegulationItem() {
        mRoadRegulationLabelList = new ArrayList<RoadRegulationLabel>();
    }

    public synchronized void addRoadRegulationLabel(RoadRegulationLabel label) {
        mRoadRegulationLabelList.add(label);
    }

    public synchronized void addRoadRegulationLabelList(List<RoadRegulationLabel> labelList) {
        mRoadRegulationLabelList.addAll(labelList);
    }

    public synchronized void destroy() {
        mRoadRegulationLabelList.clear();

        // The segment is destroyed and then cleared, so calling destroy a second time skips it.
        if (mRoadRegulationMultiSegment != null) {
            mRoadRegulationMultiSegment.destroy();
            mRoadRegulationMultiSegment = null;
        }
    }

    /**
     * Returns the internal list itself, so callers see and change this item's labels directly.
     */
    public synchronized List<RoadRegulationLabel> getRoadRegulationLabelList() {
        return mRoadRegulationLabelList;
    }

    public RoadRegulationMultiSegment getRoadRegulationMultiSegment() {
        return mRoadRegulationMultiSegment;
    }

    public void setRoadRegulationMultiSegment(RoadRegulationMultiSegment multiSegment) {
        mRoadRegulationMultiSegment = multiSegment;
    }
}
