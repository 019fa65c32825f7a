/*
 * Writes the given ZoomControllerViewModel straight into a ZoomController's viewModel field,
 * overwriting any earlier value.
 */
package com.au.melvono.safetynavi.mapui.widget;

public final class ZoomControllerFieldInjector {

    public static void injectZoomControllerField(ZoomController owner, ZoomControllerViewModel viewModel) {
        owner.viewModel = viewModel;
    }
}
