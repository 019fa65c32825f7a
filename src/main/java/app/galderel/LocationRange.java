package app.galderel;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * A geographic range from its south-west (min) to its north-east (max) corner.
 */
public class LocationRange {
    private final NTGeoLocation minLocation;
    private final NTGeoLocation maxLocation;

    public LocationRange(NTGeoLocation minLocation, NTGeoLocation maxLocation) {
        this.minLocation = new NTGeoLocation(minLocation);
        this.maxLocation = new NTGeoLocation(maxLocation);
    }

    public NTGeoLocation getMinLocation() { return minLocation; }

    public NTGeoLocation getMaxLocation() { return maxLocation; }
}
