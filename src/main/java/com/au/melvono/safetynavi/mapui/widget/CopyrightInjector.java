package com.au.melvono.safetynavi.mapui.widget;

/**
 * Called once from HiltCopyrightView during construction.
 */
public interface CopyrightInjector {

    void injectCopyright(Copyright copyright);

}
