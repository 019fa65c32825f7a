// Stand-in for the map SDK's tile group loader interface (not in the tree): the names of the raster
// tile groups the map access serves, one tile layer each.
package com.sysazo.components.map3.options.access.loader;

import java.util.List;

public interface INTTileGroupLoader {
    List<String> getKeyNameList();
}
