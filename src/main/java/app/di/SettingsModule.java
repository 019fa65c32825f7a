/*
 * Static Dagger provider that returns the OrientationSensor from
 * LocationModule.provideLocationSource for a context, rejecting null through
 * checkNotNullFromProvides.
 */
package app.di;

import android.content.Context;

import dagger.internal.Preconditions;


import orientation.OrientationSensor;

public final class SettingsModule {

    public static final OrientationSensor provideSettingsClient(LocationModule module, Context context) {
        OrientationSensor result = Preconditions.checkNotNullFromProvides(module.provideLocationSource(context));
        return result;
    }
}
