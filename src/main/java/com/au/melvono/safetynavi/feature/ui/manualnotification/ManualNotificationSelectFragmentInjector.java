/*
 * Contract that the notification select fragment's component is cast to for injection on attach.
 */
package com.au.melvono.safetynavi.feature.ui.manualnotification;

public interface ManualNotificationSelectFragmentInjector {
  void injectManualNotificationSelectFragment(ManualNotificationSelectFragment fragment);
}
