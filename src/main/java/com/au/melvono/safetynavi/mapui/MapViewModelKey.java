/*
 * Returns the MapViewModel class name as a key, passed through Dagger's non-null check.
 */
package com.au.melvono.safetynavi.mapui;

public final class MapViewModelKey {

    public static String getKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(MapViewModelClassName.getClassName());
    }
}
