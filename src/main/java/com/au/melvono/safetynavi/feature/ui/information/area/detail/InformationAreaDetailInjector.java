/*
 * Declares the one injection entry point for an InformationAreaDetailFragment.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.detail;

public interface InformationAreaDetailInjector {
  void inject(InformationAreaDetailFragment informationAreaDetailFragment);
}
