/*
 * Stores the supplied CurrentLocationViewModel directly in the viewModel field of a
 * CurrentLocationView, replacing whatever was there.
 */
package com.au.melvono.safetynavi.mapui.widget;

public final class CurrentLocationViewFieldInjector {

    public static void injectCurrentLocationViewField(CurrentLocationView owner, CurrentLocationViewModel viewModel) {
        owner.viewModel = viewModel;
    }
}
