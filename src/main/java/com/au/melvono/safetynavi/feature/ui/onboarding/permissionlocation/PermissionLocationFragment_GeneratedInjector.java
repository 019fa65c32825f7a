/*
 * Contract that the fragment's component is cast to when it injects the permission-location
 * fragment.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.permissionlocation;

public interface PermissionLocationFragment_GeneratedInjector {
  void inject(PermissionLocationFragment permissionLocationFragment);
}
