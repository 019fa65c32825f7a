/*
 * Returns RegisterPartnerCompletionViewModel's fully qualified class name as a plain string key.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.completion;

public final class RegisterPartnerCompletionViewModelKey {
    public static String className() {
        return "com.au.melvono.safetynavi.feature.ui.registerpartner.completion.RegisterPartnerCompletionViewModel";
    }
}
