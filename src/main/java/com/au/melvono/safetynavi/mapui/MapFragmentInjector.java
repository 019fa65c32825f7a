package com.au.melvono.safetynavi.mapui;

/**
 * Injects the dependencies of {@link MapFragment}.
 */
public interface MapFragmentInjector {
  /**
   * The component from generatedComponent() must implement this, or inject's cast fails.
   */
  void inject(MapFragment myFragment);
}
