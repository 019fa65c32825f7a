// Stand-in for the map SDK's per-frame record of the tiles drawn (its minified com.sysazo.components.map3.util.b_2,
// not in the tree): the tile layers report the geo bounds of each tile they draw, the engine clears it at the
// start of every frame, and the postal code and annotation layers are given it.
package com.sysazo.components.map3.util;

import com.sysazo.components.common.location.NTGeoRect;

import java.util.LinkedHashMap;
import java.util.Map;

public class b_2 {
    private final Map<Object, NTGeoRect> drawnTiles = new LinkedHashMap<>();

    /** A tile (by its id) was drawn this frame over these bounds. */
    public synchronized void a(NTGeoRect bounds, Object tileId) {
        drawnTiles.put(tileId, bounds);
    }

    /** A new frame: no tile drawn yet. */
    public synchronized void b() {
        drawnTiles.clear();
    }
}
