/*
 * Base activity that injects ForceUpdateActivity through its Hilt activity component once, when
 * the activity's context first becomes available; both constructors register that listener.
 * injectIfNeeded() sets its flag before calling inject(), so a second call does nothing.
 */
package com.au.melvono.safetynavi.familyshare;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * getComponentManager() uses double-checked locking: the volatile field lets a thread that already
 * sees a manager skip componentLock, and the second null check inside the lock stops two threads
 * from creating two managers. createComponentManager() is the override point for how the manager
 * is made.
 */
public abstract class HiltForceUpdateActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> { private volatile ActivityComponentManager componentManager; private final Object componentLock = new Object(); private boolean injected = false; HiltForceUpdateActivity() { super(); registerContextListener(); } HiltForceUpdateActivity(int contentLayoutId) { super(contentLayoutId); registerContextListener(); } private void registerContextListener() { addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() { @Override
public void onContextAvailable(Context context) { injectIfNeeded(); } }); } @Override
public final Object generatedComponent() { return getComponentManager().generatedComponent(); } @Override
public ViewModelProvider.Factory getDefaultViewModelProviderFactory() { return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory()); } public final ActivityComponentManager getComponentManager() { if (componentManager == null) { synchronized (componentLock) { if (componentManager == null) { componentManager = createComponentManager(); } } } return componentManager; } protected ActivityComponentManager createComponentManager() { return new ActivityComponentManager(this); } protected void injectIfNeeded() { if (!injected) { injected = true; ((ForceUpdateActivityInjector) generatedComponent()).inject((ForceUpdateActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)); } } }
