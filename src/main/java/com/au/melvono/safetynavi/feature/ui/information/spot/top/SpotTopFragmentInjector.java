/*
 * Contract the fragment component is cast to in order to inject the top fragment.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.top;

public interface SpotTopFragmentInjector {
  void inject(InformationSpotTopFragment informationSpotTopFragment);
}
