// Stand-in for the map SDK's indoor floor value class (com.sysazo.components.common, not in the tree).
// A floor made with no arguments is the outdoor (non-indoor) floor.
package com.sysazo.components.common.location;

public class NTFloorData {
    private final boolean indoor;
    private final int floorID;

    public NTFloorData() { this(false, 0); }

    public NTFloorData(boolean indoor, int floorID) {
        this.indoor = indoor;
        this.floorID = floorID;
    }

    public boolean isIndoor() { return indoor; }

    public int getFloorID() { return floorID; }
}
