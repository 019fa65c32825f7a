/*
 * Supplies the ViewModel key string from RegisterPartnerTopViewModelName, passed through Dagger's
 * non-null check for provided values.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.top;

import org.jetbrains.annotations.NotNull;

public final class RegisterPartnerTopViewModelKey {

    @NotNull
    public static String getViewModelKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(RegisterPartnerTopViewModelName.getViewModelClassName());
    }
}
