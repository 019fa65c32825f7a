package com.au.melvono.safetynavi.feature.ui.onboarding.oldappcheck;

import viewmodelkeyapi.ViewModelKeyProvider;
import viewmodelkeys.ViewModelKeyUtils;

public final class OldAppCheckViewModelKey implements ViewModelKeyProvider {
    public static String getKey() {
        // Editing the name string in OldAppCheckViewModelName changes this key too.
        return ViewModelKeyUtils.keyFor(OldAppCheckViewModelName.getName());
    }
}
