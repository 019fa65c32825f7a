package com.au.melvono.safetynavi.mapui;

public final class MapPartsViewModelKey implements hm.a_2 {

    /**
     * The key is derived only from the class name string, so it changes whenever that string
     * changes.
     */
    public static String getKey() {
        return gm.d_2.d(MapPartsViewModelClassName.getClassName());
    }
}
