/*
 * Returns the MapPartsViewModel class name as a key, passed through Dagger's non-null check.
 */
package com.au.melvono.safetynavi.mapui;

public final class MapPartsViewModelKey {

    public static String getKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(MapPartsViewModelClassName.getClassName());
    }
}
