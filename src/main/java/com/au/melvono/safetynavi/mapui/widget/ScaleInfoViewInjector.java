/*
 * Declares one method that receives a ScaleInfoView so that its fields can be injected.
 */
package com.au.melvono.safetynavi.mapui.widget;

public interface ScaleInfoViewInjector {

    void injectScaleInfoView(ScaleInfoView scaleInfoView);

}
