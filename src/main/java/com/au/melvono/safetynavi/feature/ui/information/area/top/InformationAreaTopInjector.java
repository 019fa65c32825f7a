/*
 * Declares the one injection entry point for an InformationAreaTopFragment.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.top;

public interface InformationAreaTopInjector {
  void inject(InformationAreaTopFragment informationAreaTopFragment);
}
