/*
 * Contract the fragment component is cast to in order to inject the detail fragment.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.detail;

public interface SpotDetailFragmentInjector {
  void inject(InformationSpotDetailFragment informationSpotDetailFragment);
}
