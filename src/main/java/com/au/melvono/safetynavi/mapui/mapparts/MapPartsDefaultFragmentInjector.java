/*
 * Declares one method that receives a MapPartsDefaultFragment for injection.
 */
package com.au.melvono.safetynavi.mapui.mapparts;

public interface MapPartsDefaultFragmentInjector {

    void injectMapPartsDefaultFragment(MapPartsDefaultFragment mapPartsDefaultFragment );
}
