/*
 * Assigns the provided ScaleInfoViewModel directly to a ScaleInfoView's viewModel field, replacing
 * any value already present.
 */
package com.au.melvono.safetynavi.mapui.widget;

public final class ScaleInfoViewFieldInjector {

    public static void injectScaleInfoViewField(ScaleInfoView owner,
            ScaleInfoViewModel viewModel) {
        owner.viewModel = viewModel;
    }
}
