package com.au.melvono.safetynavi.feature.ui.registerpartner.top;

import org.jetbrains.annotations.NotNull;

public final class RegisterPartnerTopViewModelKey implements hm.a_2 {

    @NotNull
    public static String getViewModelKey() {
        // Recomputed on every call from RegisterPartnerTopViewModelName's string; nothing is
        // cached here.
        return gm.d_2.d(RegisterPartnerTopViewModelName.getViewModelClassName());
    }
}
