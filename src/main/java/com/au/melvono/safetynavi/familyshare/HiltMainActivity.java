/*
 * Base activity that injects MainActivity through its Hilt activity component once, when the
 * activity's context first becomes available; both constructors register that listener.
 * componentManager() and getComponentManager() return the same lazily made manager, so every
 * caller shares one component.
 */
package com.au.melvono.safetynavi.familyshare;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * The manager is created under componentLock after a second null check, so two threads can't make
 * two; the volatile field lets later reads skip the lock. injectIfNeeded() sets its flag before
 * inject(), so repeat calls do nothing.
 */
public abstract class HiltMainActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder { private volatile ActivityComponentManager componentManager; private final Object componentLock = new Object(); private boolean injected = false; HiltMainActivity() { super(); registerContextListener(); } HiltMainActivity(int contentLayoutId) { super(contentLayoutId); registerContextListener(); } private void registerContextListener() { addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() { @Override
public void onContextAvailable(Context context) { injectIfNeeded(); } }); } @Override
public final Object generatedComponent() { return getComponentManager().generatedComponent(); } @Override
public ViewModelProvider.Factory getDefaultViewModelProviderFactory() { return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory()); } @Override public final ActivityComponentManager componentManager() { return getComponentManager(); } public final ActivityComponentManager getComponentManager() { if (componentManager == null) { synchronized (componentLock) { if (componentManager == null) { componentManager = createComponentManager(); } } } return componentManager; } protected ActivityComponentManager createComponentManager() { return new ActivityComponentManager(this); } protected void injectIfNeeded() { if (!injected) { injected = true; ((MainActivityInjector) generatedComponent()).inject((MainActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)); } } }
