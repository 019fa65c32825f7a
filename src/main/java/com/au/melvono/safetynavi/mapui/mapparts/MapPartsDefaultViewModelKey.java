package com.au.melvono.safetynavi.mapui.mapparts;

public final class MapPartsDefaultViewModelKey implements hm.a_2 {

    /**
     * Derived from MapPartsDefaultViewModelClassName, so it changes whenever that string changes.
     */
    public static String getKey() {
        return gm.d_2.d(MapPartsDefaultViewModelClassName.getClassName());
    }
}
