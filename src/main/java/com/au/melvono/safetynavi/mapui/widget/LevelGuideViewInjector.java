/*
 * Declares one method that receives a LevelGuideView so that its fields can be injected.
 */
package com.au.melvono.safetynavi.mapui.widget;

public interface LevelGuideViewInjector {

    void injectLevelGuideView(LevelGuideView levelGuideView);

}
