// Stand-in for the map SDK's palette loader interface (not in the tree): cached results are answered
// at once, a miss is queued and its result is cached for a later call.
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestResult;

public interface INTPaletteLoader {
    /** Whether the meta info group is of the latest serial the server has. */
    boolean isLatestSerial(NTPaletteMetaInfoGroup metaInfoGroup);

    NTPaletteMetaRequestResult getMetaCacheData(NTPaletteMetaRequestParam param);

    boolean addMetaRequestQueue(NTPaletteMetaRequestParam param);

    NTPaletteMainRequestResult getMainCacheData(NTPaletteMainRequestParam param);

    boolean addMainRequestQueue(NTPaletteMainRequestParam param);

    /** Forgets the palettes cached in memory (a new key is to be fetched). */
    void resetPaletteOnMemoryCache();
}
