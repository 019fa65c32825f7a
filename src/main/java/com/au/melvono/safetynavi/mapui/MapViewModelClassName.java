/*
 * Returns the fully qualified MapViewModel class name as a constant string.
 */
package com.au.melvono.safetynavi.mapui;

public final class MapViewModelClassName {

    public static String getClassName() {
        return "com.au.melvono.safetynavi.mapui.MapViewModel";
    }
}
