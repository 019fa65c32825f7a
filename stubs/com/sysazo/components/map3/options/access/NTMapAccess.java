// Stand-in for the map SDK's map access (not in the tree): where the map's data comes from. The
// options read the datum that the map data is in (WGS84 unless the access says otherwise).
package com.sysazo.components.map3.options.access;

import com.sysazo.components.common.location.NTDatum;

public abstract class NTMapAccess {
    public NTDatum getDefaultDatum() {
        return NTDatum.WGS84;
    }
}
