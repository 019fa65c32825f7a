/*
 * Returns the MapPartsDefaultViewModel class name as a key, after Dagger's non-null check on the
 * provided value.
 */
package com.au.melvono.safetynavi.mapui.mapparts;

public final class MapPartsDefaultViewModelKey {

    public static String getKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(MapPartsDefaultViewModelClassName.getClassName());
    }
}
