// Stand-in for the map SDK's palette meta request parameters (not in the tree): whether meta info is
// already held (a refresh), whether the worldwide map is on, and the palette key.
package com.sysazo.components.map3.options.access.loader.common.value.palette.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;

import java.util.Objects;

public class NTPaletteMetaRequestParam extends NTBaseRequestParams {
    private final boolean mRefresh;
    private final boolean mWorldwide;
    private final NTPaletteKey mKey;

    public NTPaletteMetaRequestParam(boolean refresh, boolean worldwide, NTPaletteKey key) {
        mRefresh = refresh;
        mWorldwide = worldwide;
        mKey = key;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTPaletteMetaRequestParam)) {
            return false;
        }
        NTPaletteMetaRequestParam other = (NTPaletteMetaRequestParam) o;
        return mRefresh == other.mRefresh && mWorldwide == other.mWorldwide && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mRefresh, mWorldwide, mKey);
    }
}
