/*
 * Base activity that injects StartActivity through its Hilt activity component once, when the
 * activity's context first becomes available; each constructor registers that listener. The view
 * model factory wraps the default one from super with the Hilt activity factory, and
 * componentManager() hands out the same manager as getComponentManager().
 */
package com.au.melvono.safetynavi.familyshare;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * The manager is made once under componentLock with a second null check, and the volatile field
 * lets later reads skip the lock. The injected flag is set before inject(), so a repeat call does
 * nothing.
 */
public abstract class HiltStartActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder { private volatile ActivityComponentManager componentManager; private final Object componentLock = new Object(); private boolean injected = false; HiltStartActivity() { super(); registerContextListener(); } HiltStartActivity(int contentLayoutId) { super(contentLayoutId); registerContextListener(); } private void registerContextListener() { addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() { @Override
public void onContextAvailable(Context context) { injectIfNeeded(); } }); } @Override
public final Object generatedComponent() { return getComponentManager().generatedComponent(); } @Override
public ViewModelProvider.Factory getDefaultViewModelProviderFactory() { return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory()); } @Override public final ActivityComponentManager componentManager() { return getComponentManager(); } public final ActivityComponentManager getComponentManager() { if (componentManager == null) { synchronized (componentLock) { if (componentManager == null) { componentManager = createComponentManager(); } } } return componentManager; } protected ActivityComponentManager createComponentManager() { return new ActivityComponentManager(this); } protected void injectIfNeeded() { if (!injected) { injected = true; ((StartActivityInjector) generatedComponent()).inject((StartActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)); } } }
