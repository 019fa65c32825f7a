package com.au.melvono.safetynavi.feature.ui.information.peltaria.autocomplete;

/**
 * Interface with exactly one method to inject an instance of the fragment.
 */
public interface PeltaRiaAutoCompleteInjector {
  /**
   * Called from injectFragment with this fragment, at most once per instance.
   */
  void injectAutoComplete(PeltaRiaAutoCompleteFragment infoplate);
}
