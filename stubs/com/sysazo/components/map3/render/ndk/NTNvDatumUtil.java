// Stand-in for the map SDK's native datum helper (JNI, not in the tree): the datum code the native
// renderers take.
package com.sysazo.components.map3.render.ndk;

import com.sysazo.components.common.location.NTDatum;

public final class NTNvDatumUtil {
    private NTNvDatumUtil() {}

    public static int getNvDatumType(NTDatum datum) {
        return datum == NTDatum.TOKYO ? 1 : 0;
    }
}
