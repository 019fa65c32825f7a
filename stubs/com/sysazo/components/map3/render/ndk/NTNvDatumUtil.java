// Stand-in for the map SDK's native datum helper (JNI, not in the tree): the datum code the native
// renderers take, and the conversion of a location given in the datum of such a code.
package com.sysazo.components.map3.render.ndk;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;

public final class NTNvDatumUtil {
    private NTNvDatumUtil() {}

    public static int getNvDatumType(NTDatum datum) {
        return datum == NTDatum.TOKYO ? 1 : 0;
    }

    /** A location given in the datum of the code (getNvDatumType), as WGS84. */
    public static NTGeoLocation toWgs84(NTGeoLocation location, int datumType) {
        return datumType == 1 ? NTLocationUtil.changedLocationTokyo(location) : new NTGeoLocation(location);
    }

    /** A location given in the datum of the code (getNvDatumType), as the Tokyo datum. */
    public static NTGeoLocation toTokyo(NTGeoLocation location, int datumType) {
        return datumType == 1 ? new NTGeoLocation(location) : NTLocationUtil.changedLocationWGS(location);
    }
}
