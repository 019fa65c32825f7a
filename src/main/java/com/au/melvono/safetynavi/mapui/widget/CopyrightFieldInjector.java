package com.au.melvono.safetynavi.mapui.widget;

public final class CopyrightFieldInjector {

    /**
     * Assigns the field as given; null is not rejected.
     */
    public static void injectCopyrightField(Copyright owner,
            CopyrightViewModel viewModel) {
        owner.viewModel = viewModel;
    }
}
