// Stand-in for the map SDK's palette meta info group (not in the tree): the meta info of each region by
// region name, under the serial the server gave it.
package com.sysazo.components.map3.options.access.loader.common.value.palette;

import java.util.Map;
import java.util.Objects;

public class NTPaletteMetaInfoGroup {
    private final String mSerial;
    private final Map<String, NTPaletteMetaInfo> mMetaInfos;

    public NTPaletteMetaInfoGroup(String serial, Map<String, NTPaletteMetaInfo> metaInfos) {
        mSerial = serial;
        mMetaInfos = metaInfos;
    }

    /** The meta info of the region, or null when the group does not list it. */
    public NTPaletteMetaInfo getMetaInfo(String region) {
        return mMetaInfos.get(region);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTPaletteMetaInfoGroup)) {
            return false;
        }
        NTPaletteMetaInfoGroup other = (NTPaletteMetaInfoGroup) o;
        return Objects.equals(mSerial, other.mSerial) && mMetaInfos.equals(other.mMetaInfos);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSerial, mMetaInfos);
    }
}
