/*
 * Declares one method that receives a CompassView so that its fields can be injected.
 */
package com.au.melvono.safetynavi.mapui.widget;

public interface CompassViewInjector {

    void injectCompassView(CompassView compassView);

}
