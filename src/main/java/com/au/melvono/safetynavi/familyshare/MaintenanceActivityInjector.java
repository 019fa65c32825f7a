package com.au.melvono.safetynavi.familyshare;

/**
 * Injector interface for
 * hilt classes that they can retrieve the dependencies of the class.
 */
public interface MaintenanceActivityInjector {
  /**
   * HiltMaintenanceActivity.injectIfNeeded() calls this once per instance, when a context becomes
   * available.
   */
  void inject(MaintenanceActivity activity);
}
