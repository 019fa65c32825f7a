/*
 * Declares one method that receives a CurrentLocationView so that its fields can be injected.
 */
package com.au.melvono.safetynavi.mapui.widget;

public interface CurrentLocationViewInjector {

    void injectCurrentLocationView(CurrentLocationView currentLocationView);

}
