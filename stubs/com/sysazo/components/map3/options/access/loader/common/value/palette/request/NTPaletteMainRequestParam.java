// Stand-in for the map SDK's palette main request parameters (not in the tree): the palette of one
// region under one key.
package com.sysazo.components.map3.options.access.loader.common.value.palette.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;

import java.util.Objects;

/**
 * Equal when key and region both match, hashed from the same two fields, so a repeated request
 * becomes one hash-set entry.
 */
public class NTPaletteMainRequestParam extends NTBaseRequestParams {
    private final NTPaletteKey mKey;
    private final NTMapRegion mRegion;

    public NTPaletteMainRequestParam(NTPaletteKey key, NTMapRegion region) {
        mKey = key;
        mRegion = region;
    }

    public NTPaletteKey getKey() {
        return mKey;
    }

    public NTMapRegion getRegion() {
        return mRegion;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTPaletteMainRequestParam)) {
            return false;
        }
        NTPaletteMainRequestParam other = (NTPaletteMainRequestParam) o;
        return Objects.equals(mKey, other.mKey) && Objects.equals(mRegion, other.mRegion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mKey, mRegion);
    }
}
