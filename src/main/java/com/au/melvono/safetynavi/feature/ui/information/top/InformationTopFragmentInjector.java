/*
 * Contract that the information top fragment's component is cast to when injecting on attach.
 */
package com.au.melvono.safetynavi.feature.ui.information.top;

public interface InformationTopFragmentInjector {
  void injectInformationTopFragment(InformationTopFragment fragment);
}
