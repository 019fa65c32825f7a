package com.au.melvono.safetynavi.feature.ui.service.logging;

/**
 * Injects the dependencies of {@link LoggingService}.
 */
public interface LoggingServiceInjector {
  /**
   * The component from generatedComponent() must implement this, or inject's cast fails.
   */
  void inject(LoggingService myService);
}
