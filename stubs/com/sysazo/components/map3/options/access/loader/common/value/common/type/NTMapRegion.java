// Stand-in for the map SDK's map region (not in the tree): the region a palette is for, by the name the
// palette meta info lists it under; the default region is the one of the base map.
package com.sysazo.components.map3.options.access.loader.common.value.common.type;

import java.util.Objects;

public class NTMapRegion {
    private static final String DEFAULT_REGION = "default";

    private final String mRegion;

    public NTMapRegion(String region) {
        mRegion = region;
    }

    public static NTMapRegion createDefaultRegion() {
        return new NTMapRegion(DEFAULT_REGION);
    }

    public String getRegion() {
        return mRegion;
    }

    public boolean isDefault() {
        return DEFAULT_REGION.equals(mRegion);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NTMapRegion && Objects.equals(mRegion, ((NTMapRegion) o).mRegion);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mRegion);
    }
}
