/*
 * Static Dagger provider that asks a LocationModule for a FusedLocationProviderClient and rejects
 * a null result through checkNotNullFromProvides.
 */
package app.di;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Preconditions;


public final class LocationModule2 {

    public static final FusedLocationProviderClient provideFusedLocationClient(LocationModule module, Context context) {
        FusedLocationProviderClient result = Preconditions.checkNotNullFromProvides(module.provideFusedLocationClient(context));
        return result;
    }
}
