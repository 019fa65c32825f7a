/*
 * Returns the confirmation view model key, passed through Dagger's non-null check for provided
 * values.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation;

import dagger.internal.Preconditions;

public final class RegisterPartnerConfirmationViewModelKeyProvider {
    public static String key() {
        return Preconditions.checkNotNullFromProvides(RegisterPartnerConfirmationViewModelKey.className());
    }
}
