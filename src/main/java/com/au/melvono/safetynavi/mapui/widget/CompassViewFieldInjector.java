/*
 * Assigns the given CompassViewModel directly to a CompassView's viewModel field, replacing any
 * earlier value.
 */
package com.au.melvono.safetynavi.mapui.widget;

public final class CompassViewFieldInjector {

    public static void injectCompassViewField(CompassView owner, CompassViewModel viewModel) {
        owner.viewModel = viewModel;
    }
}
