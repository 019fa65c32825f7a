package com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation;

/**
 * Represents the interface used to inject a {@link RegisterPartnerConfirmationFragment}.
 */
public interface RegisterPartnerConfirmationFragmentInjector {
    /**
     * Called once per fragment instance from the base class's inject().
     */
    void inject(RegisterPartnerConfirmationFragment in);
}
