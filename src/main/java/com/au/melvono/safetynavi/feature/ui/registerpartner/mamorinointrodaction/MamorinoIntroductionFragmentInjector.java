package com.au.melvono.safetynavi.feature.ui.registerpartner.mamorinointrodaction;

/**
 * Represents the interface used to inject a {@link MamorinoIntroductionFragment}.
 * Please see MamorinoIntroductionFragmentFieldSetter for more information.
 */
public interface MamorinoIntroductionFragmentInjector {
    /**
     * The component implements this. It is called once from the base class's inject().
     */
    void inject(MamorinoIntroductionFragment in);
}
