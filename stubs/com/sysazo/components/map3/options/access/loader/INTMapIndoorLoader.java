// Stand-in for the map SDK's indoor map loader interface (not in the tree): the floors of the indoor
// buildings in one mesh, or null while they are not loaded.
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.common.location.NTFloorData;

public interface INTMapIndoorLoader {
    NTFloorData[] getFloors(String meshName);
}
