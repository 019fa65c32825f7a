package com.au.melvono.safetynavi.familyshare.service;

/**
 * Implemented by the object that generatedComponent() returns; HiltAnshinMessagingService casts to it.
 */
public interface AnshinMessagingServiceInjector {
  void inject(AnshinFirebaseMessagingService anshinFirebaseMessagingService);
}
