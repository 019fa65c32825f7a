package com.au.melvono.safetynavi.familyshare;

/**
 * Injector interface for
 * hilt classes that they can retrieve the dependencies of the class.
 */
public interface StartActivityInjector {
  /**
   * HiltStartActivity.injectIfNeeded() calls this, and its injected flag limits it to one call per
   * instance.
   */
  void inject(StartActivity activity);
}
