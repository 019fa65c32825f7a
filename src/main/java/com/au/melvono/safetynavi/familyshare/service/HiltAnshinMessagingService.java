/*
 * Hilt base for the Firebase messaging service that injects the service's members from a lazily
 * built service component when the service is created. generatedComponent() goes through
 * getComponentManager(), and injectMembers() casts that component to
 * AnshinMessagingServiceInjector and injects this instance once.
 */
package com.au.melvono.safetynavi.familyshare.service;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class HiltAnshinMessagingService extends FirebaseMessagingService implements dagger.hilt.internal.GeneratedComponentManager<Object> {
	private volatile ServiceComponentManager componentManager;
	private final Object componentManagerLock = new Object();
	private boolean injected = false;

	HiltAnshinMessagingService() {}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}

	@Override
	public void onCreate() {
		// Injection runs before super.onCreate() so the injected fields are already set when the
		// parent's create logic runs.
		injectMembers();
		super.onCreate();
	}

	public final ServiceComponentManager getComponentManager() {
		// Double-checked locking on the volatile field builds the manager at most once, even if
		// threads race on the first call.
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	protected ServiceComponentManager createComponentManager() {
		return new ServiceComponentManager(this);
	}

	protected void injectMembers() {
		// The injected flag makes any repeat call a no-op.
		if (!injected) {
			injected = true;
			((com.au.melvono.safetynavi.familyshare.service.AnshinMessagingServiceInjector) generatedComponent())
					.inject((AnshinFirebaseMessagingService) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
		}
	}
}
