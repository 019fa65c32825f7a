/*
 * Base activity that injects MaintenanceActivity through its Hilt activity component once, when
 * the activity's context first becomes available. It has only a no-argument constructor, which
 * registers that listener.
 */
package com.au.melvono.safetynavi.familyshare;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * getComponentManager() makes the manager once under componentLock, checking null again inside the
 * lock so two threads can't create two; the volatile field lets later reads skip the lock. The
 * injected flag is set before inject() runs, so a repeat call does nothing.
 */
public abstract class HiltMaintenanceActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> { private volatile ActivityComponentManager componentManager; private final Object componentLock = new Object(); private boolean injected = false; HiltMaintenanceActivity() { super(); registerContextListener(); } private void registerContextListener() { addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() { @Override
public void onContextAvailable(Context context) { injectIfNeeded(); } }); } @Override
public final Object generatedComponent() { return getComponentManager().generatedComponent(); } @Override
public ViewModelProvider.Factory getDefaultViewModelProviderFactory() { return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory()); } public final ActivityComponentManager getComponentManager() { if (componentManager == null) { synchronized (componentLock) { if (componentManager == null) { componentManager = createComponentManager(); } } } return componentManager; } protected ActivityComponentManager createComponentManager() { return new ActivityComponentManager(this); } protected void injectIfNeeded() { if (!injected) { injected = true; ((MaintenanceActivityInjector) generatedComponent()).inject((MaintenanceActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)); } } }
