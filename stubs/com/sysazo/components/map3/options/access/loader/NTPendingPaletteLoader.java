// Stand-in for the map SDK's palette loader (not in the tree): palettes come from the map server
// through the SDK's native loader, which is not here. Requests are kept as pending, none is
// answered, so the map keeps its default palette.
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestResult;

import java.util.LinkedHashSet;
import java.util.Set;

public class NTPendingPaletteLoader implements INTPaletteLoader {
    private final Set<Object> pending = new LinkedHashSet<>();

    /** With no server to ask, the group held is the latest. */
    @Override
    public boolean isLatestSerial(NTPaletteMetaInfoGroup metaInfoGroup) {
        return true;
    }

    @Override
    public NTPaletteMetaRequestResult getMetaCacheData(NTPaletteMetaRequestParam param) {
        return null;
    }

    @Override
    public synchronized boolean addMetaRequestQueue(NTPaletteMetaRequestParam param) {
        return pending.add(param);
    }

    @Override
    public NTPaletteMainRequestResult getMainCacheData(NTPaletteMainRequestParam param) {
        return null;
    }

    @Override
    public synchronized boolean addMainRequestQueue(NTPaletteMainRequestParam param) {
        return pending.add(param);
    }

    @Override
    public synchronized void resetPaletteOnMemoryCache() {
        pending.clear();
    }
}
