// Stand-in for the map SDK's map access (not in the tree): where the map's data comes from. The
// options read the datum that the map data is in (WGS84 unless the access says otherwise); the engine
// asks it for its raster tile groups (none unless the access serves them).
package com.sysazo.components.map3.options.access;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.INTTileGroupLoader;

public abstract class NTMapAccess {
    public NTDatum getDefaultDatum() {
        return NTDatum.WGS84;
    }

    public INTTileGroupLoader getTileGroupLoader() {
        return null;
    }
}
