/*
 * Declares one method that receives a MapPartsFragment so that its dependencies can be injected.
 */
package com.au.melvono.safetynavi.mapui;

public interface MapPartsFragmentInjector {

    void injectMapPartsFragment(MapPartsFragment mapPartsFragment);
}
