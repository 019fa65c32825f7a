/*
 * Contract that the fragment's component is cast to in order to inject the permission-alarm
 * fragment.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.permissionalarm;

public interface PermissionAlarmFragment_GeneratedInjector {
  void inject(PermissionAlarmFragment permissionAlarmFragment);
}
