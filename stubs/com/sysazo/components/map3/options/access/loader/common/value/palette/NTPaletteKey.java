// Stand-in for the map SDK's palette key (not in the tree): the display density, language and palette
// name (empty = the region's default palette) asked for, with or without the worldwide map.
package com.sysazo.components.map3.options.access.loader.common.value.palette;

import java.util.Objects;

public class NTPaletteKey {
    private final float mDensity;
    private final String mLang;
    private final String mName;
    private final boolean mWorldwide;

    public NTPaletteKey(float density, String lang, String name, boolean worldwide) {
        mDensity = density;
        mLang = lang;
        mName = name;
        mWorldwide = worldwide;
    }

    /** Density 1, the default language and palette, no worldwide map. */
    public static NTPaletteKey createDefaultKey() {
        return new NTPaletteKey(1f, "", "", false);
    }

    public float getDensity() {
        return mDensity;
    }

    public String getLang() {
        return mLang;
    }

    public String getName() {
        return mName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTPaletteKey)) {
            return false;
        }
        NTPaletteKey other = (NTPaletteKey) o;
        return mDensity == other.mDensity && mWorldwide == other.mWorldwide
                && Objects.equals(mLang, other.mLang) && Objects.equals(mName, other.mName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mDensity, mLang, mName, mWorldwide);
    }
}
