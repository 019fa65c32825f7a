package app.di;

import android.content.Context;

import gm.d_2;

import hm.a_2;

import orientation.OrientationSensor;

public final class SettingsModule implements a_2 {

    public static final OrientationSensor provideSettingsClient(LocationModule module, Context context) {
        // The value comes from provideLocationSource, not from any settings-specific provider.
        OrientationSensor result = d_2.d(module.provideLocationSource(context));
        return result;
    }
}
