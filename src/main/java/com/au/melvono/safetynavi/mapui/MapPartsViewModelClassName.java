/*
 * Returns the fully qualified MapPartsViewModel class name as a constant string.
 */
package com.au.melvono.safetynavi.mapui;

public final class MapPartsViewModelClassName {

    public static String getClassName() {
        return "com.au.melvono.safetynavi.mapui.MapPartsViewModel";
    }
}
