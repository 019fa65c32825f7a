package com.au.melvono.safetynavi.feature.ui.service.logging;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class LoggingServiceHiltBase extends Service implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private volatile ServiceComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * This will be set true after we inject, so we don't inject again.
   */
  private boolean injected = false;

  /**
   * Package-private: subclasses must live in this package.
   */
  LoggingServiceHiltBase() {
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Gets the component manager which manages components.
   */
  public final ServiceComponentManager getComponentManager() {
    // Created at most once; the volatile field makes it visible to other threads.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  /**
   * Injects this service's dependencies; runs only once.
   */
  protected void inject() {
    if (!injected) {
      // Set before injecting, so a failing injection is not retried.
      injected = true;
      ((LoggingServiceInjector) generatedComponent()).inject((LoggingService) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Subclasses must call through; injection runs before super.onCreate, so fields are set once
   * this returns.
   */
  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }
}
