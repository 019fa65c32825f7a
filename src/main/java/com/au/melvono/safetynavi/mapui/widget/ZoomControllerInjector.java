/*
 * Declares one method that receives a ZoomController so that its fields can be injected.
 */
package com.au.melvono.safetynavi.mapui.widget;

public interface ZoomControllerInjector {

    void injectZoomController(ZoomController zoomController);

}
