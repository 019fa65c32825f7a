package com.au.melvono.safetynavi.feature.ui.maptop;

/**
 * Implemented by the component that HiltMapTopFragmentBase casts from generatedComponent().
 */
public interface MapTopFragmentInjector {
  void injectMapTopFragment(MapTopFragment mapTopFragment);
}
