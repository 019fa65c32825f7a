/*
 * Static helper that stores the given NotificationUseCase in the messaging service's userCase
 * field.
 */
package com.au.melvono.safetynavi.familyshare.service;

import usecase.notification.NotificationUseCase;

public final class AnshinMessagingServiceInjections {
  public static void injectDependency(AnshinFirebaseMessagingService instance,
      NotificationUseCase userCase) {
    instance.userCase = userCase;
  }
}
