package com.au.melvono.safetynavi.feature.ui.registerpartner.completion;

import keyprovider.ViewModelKeyProvider;
import keyutil.ViewModelKeyUtils;

public final class RegisterPartnerCompletionViewModelKeyProvider implements ViewModelKeyProvider {
    public static String key() {
        // The key comes from the class name string, not a Class reference.
        return ViewModelKeyUtils.keyFor(RegisterPartnerCompletionViewModelKey.className());
    }
}
