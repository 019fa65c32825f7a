package com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation.smartphone;

/**
 * Represents the interface used to inject a {@link RegisterPartnerConfirmationSmartphoneFragment}.
 * Please see RegisterPartnerConfirmationSmartphoneFragmentFieldSetter for more information.
 */
public interface RegisterPartnerConfirmationSmartphoneFragmentInjector {
    /**
     * The component implements this. The base class invokes it once per instance.
     */
    void inject(RegisterPartnerConfirmationSmartphoneFragment in);
}
