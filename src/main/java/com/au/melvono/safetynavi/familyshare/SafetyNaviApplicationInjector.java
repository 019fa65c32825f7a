package com.au.melvono.safetynavi.familyshare;

/**
 * Injector interface for
 * hilt classes that they can retrieve the dependencies of the class.
 */
public interface SafetyNaviApplicationInjector {
  /**
   * HiltSafetyNaviApplication.onCreate() calls this once per instance, before super.onCreate().
   */
  void inject(SafetyNaviApplication application);
}
