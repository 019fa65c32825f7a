package com.au.melvono.safetynavi.mapui;

public final class MapViewModelKey implements hm.a_2 {

    /**
     * Derived only from MapViewModelClassName's string, so both must stay in step.
     */
    public static String getKey() {
        return gm.d_2.d(MapViewModelClassName.getClassName());
    }
}
