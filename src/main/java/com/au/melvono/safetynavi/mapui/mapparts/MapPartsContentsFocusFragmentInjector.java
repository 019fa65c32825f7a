/*
 * Declares one method that receives a MapPartsContentsFocusFragment for injection.
 */
package com.au.melvono.safetynavi.mapui.mapparts;

public interface MapPartsContentsFocusFragmentInjector {

    void injectMapPartsContentsFocusFragment(MapPartsContentsFocusFragment mapPartsContentsFocusFragment);
}
