/*
 * Contract the fragment component is cast to in order to inject the add/edit fragment.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.addedit;

public interface SpotAddEditFragmentInjector {
  void inject(InformationSpotAddEditFragment informationSpotAddEditFragment);
}
