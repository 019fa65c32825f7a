package app.di;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

import gm.d_2;

import hm.a_2;

public final class LocationModule2 implements a_2 {

    public static final FusedLocationProviderClient provideFusedLocationClient(LocationModule module, Context context) {
        // Creation is left to the passed module; this class holds no state and only offers a
        // static entry point.
        FusedLocationProviderClient result = d_2.d(module.provideFusedLocationClient(context));
        return result;
    }
}
