/*
 * Collects road-width labels and multi-segments in two growable lists. Every add and the clearing
 * destroy are synchronized on the item, so concurrent appends and clears do not interleave.
 */
package com.sysazo.components.map3.render.manager.roadwidth.tool

import maplabel.RoadWidthLabel
import segment.RoadWidthMultiSegment

internal class NTRoadWidthItem {

    /**
     * Reads through these public lists are not guarded by the instance lock that the add methods
     * take.
     */
    val roadWidthLabelList = mutableListOf<RoadWidthLabel>()
    val roadWidthMultiSegmentList = mutableListOf<RoadWidthMultiSegment>()

    @Synchronized
    fun addRoadWidthLabel(label: RoadWidthLabel) {
        roadWidthLabelList.add(label)
    }

    @Synchronized
    fun addRoadWidthLabelList(labelList: List<RoadWidthLabel>) {
        this.roadWidthLabelList.addAll(labelList)
    }

    @Synchronized
    fun addRoadWidthMultiSegment(multiSegment: RoadWidthMultiSegment) {
        roadWidthMultiSegmentList.add(multiSegment)
    }

    @Synchronized
    fun addRoadWidthMultiSegmentList(multiSegmentList: List<RoadWidthMultiSegment>) {
        this.roadWidthMultiSegmentList.addAll(multiSegmentList)
    }

    /**
     * Empties both lists without releasing the labels or segments they held.
     */
    @Synchronized
    fun destroy() {
        roadWidthLabelList.clear()
        roadWidthMultiSegmentList.clear()
    }
}
