package com.au.melvono.safetynavi.feature.ui.information.peltaria.freeword;

/**
 * Interface with exactly one method to inject an instance of the fragment.
 */
public interface PeltaRiaFreeWordInjector {
  /**
   * Called from injectFragment with this fragment, at most once per instance.
   */
  void injectFreeWord(PeltaRiaFreeWordFragment infoplate);
}
