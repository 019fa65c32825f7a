package com.au.melvono.safetynavi.feature.ui.information.peltaria.map;

/**
 * Interface with exactly one method to inject an instance of the fragment.
 */
public interface PeltaRiaMapInjector {
  /**
   * Called from injectFragment with this fragment, at most once per instance.
   */
  void injectMap(PeltaRiaMapFragment infoplate);
}
