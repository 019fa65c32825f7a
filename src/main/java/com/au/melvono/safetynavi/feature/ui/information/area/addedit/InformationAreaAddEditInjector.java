/*
 * Declares the one injection entry point for an InformationAreaAddEditFragment.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.addedit;

public interface InformationAreaAddEditInjector {
  void inject(InformationAreaAddEditFragment informationAreaAddEditFragment);
}
