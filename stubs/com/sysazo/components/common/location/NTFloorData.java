// Stand-in for the map SDK's indoor floor value class (com.sysazo.components.common, not in the tree).
// A floor made with no arguments is the outdoor (non-indoor) floor.
package com.sysazo.components.common.location;

public class NTFloorData {
    private final boolean indoor;
    private final int areaID;
    private final int buildingID;
    private final int floorID;

    public NTFloorData() { this(false, 0); }

    public NTFloorData(boolean indoor, int floorID) {
        this(indoor, 0, 0, floorID);
    }

    /** A floor of one building in one indoor area, as the indoor renderer selects it. */
    public NTFloorData(boolean indoor, int areaID, int buildingID, int floorID) {
        this.indoor = indoor;
        this.areaID = areaID;
        this.buildingID = buildingID;
        this.floorID = floorID;
    }

    public boolean isIndoor() { return indoor; }

    public int getAreaID() { return areaID; }

    public int getBuildingID() { return buildingID; }

    public int getFloorID() { return floorID; }
}
