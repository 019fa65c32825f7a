/*
 * Holds one regulation's data, fixed at construction, together with a replaceable list of
 * locations and a visibility flag. The setters lock on the object; the regulation type is read
 * from the final data without taking the lock.
 */
package roadlayer;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationData;

import app.traffic.TrafficUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of a road regulation: its regulation, the locations it runs through and whether it is shown.
 */
public class RoadRegulationSegment {

    private final NTRoadRegulationData mData;
    private final List<NTGeoLocation> mLocationList = new ArrayList<>();
    /**
     * New segments start out visible.
     */
    private boolean mVisible = true;

    public RoadRegulationSegment(NTRoadRegulationData data) {
        mData = data;
    }

    /**
     * Copies the given list into the segment's own list, so later changes to the caller's list do
     * not reach the segment; an empty list leaves the segment with no locations.
     */
    public synchronized void setLocationList(List<NTGeoLocation> locationList) {
        mLocationList.clear();
        mLocationList.addAll(locationList);
    }

    public synchronized void setVisible(boolean visible) {
        mVisible = visible;
    }

    /**
     * Not synchronized, since it only reads the final data object passed to the constructor.
     */
    public TrafficUtils.RestrictionType getRegulationType() {
        return mData.getRegulationType();
    }
}
