/*
 * Returns the fully qualified MapPartsDefaultViewModel class name as a constant string.
 */
package com.au.melvono.safetynavi.mapui.mapparts;

public final class MapPartsDefaultViewModelClassName {

    public static String getClassName() {
        return "com.au.melvono.safetynavi.mapui.mapparts.MapPartsDefaultViewModel";
    }
}
