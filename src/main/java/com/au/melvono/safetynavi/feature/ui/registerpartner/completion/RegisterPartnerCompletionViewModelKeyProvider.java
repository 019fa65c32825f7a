/*
 * Supplies the completion view model key after passing it through Dagger's non-null check for
 * provided values.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.completion;

import dagger.internal.Preconditions;

public final class RegisterPartnerCompletionViewModelKeyProvider {
    public static String key() {
        return Preconditions.checkNotNullFromProvides(RegisterPartnerCompletionViewModelKey.className());
    }
}
