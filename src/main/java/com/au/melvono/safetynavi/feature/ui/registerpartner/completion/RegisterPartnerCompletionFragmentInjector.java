package com.au.melvono.safetynavi.feature.ui.registerpartner.completion;

/**
 * Represents the interface used to inject a {@link RegisterPartnerCompletionFragment}.
 * Please see RegisterPartnerCompletionFragmentFieldSetter for more information.
 */
public interface RegisterPartnerCompletionFragmentInjector {
    /**
     * The component implements this. The base fragment calls it once, from inject().
     */
    void inject(RegisterPartnerCompletionFragment in);
}
