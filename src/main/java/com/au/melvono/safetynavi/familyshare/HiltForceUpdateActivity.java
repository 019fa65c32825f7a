package com.au.melvono.safetynavi.familyshare;

import android.content.Context;

import androidx.lifecycle.w0_2;

import dagger.hilt.android.internal.managers.a_2;

/**
 * Injection runs on the first context-available callback, and the injected flag turns later
 * callbacks into no-ops. The component manager is created lazily with double-checked locking,
 * which is why the field must stay volatile.
 */
public abstract class HiltForceUpdateActivity extends androidx.appcompat.app.c_2 implements fm.b_2 { private volatile a_2 componentManager; private final Object componentLock = new Object(); private boolean injected = false; HiltForceUpdateActivity() { super(); registerContextListener(); } HiltForceUpdateActivity(int contentLayoutId) { super(contentLayoutId); registerContextListener(); } private void registerContextListener() { addOnContextAvailableListener(new d.b_2() { @Override
public void a(Context context) { injectIfNeeded(); } }); } @Override
public final Object b() { return getComponentManager().b(); } @Override
public w0_2.b_2 getDefaultViewModelProviderFactory() { return cm.a_2.a(this, super.getDefaultViewModelProviderFactory()); } public final a_2 getComponentManager() { if (componentManager == null) { synchronized (componentLock) { if (componentManager == null) { componentManager = createComponentManager(); } } } return componentManager; } protected a_2 createComponentManager() { return new a_2(this); } protected void injectIfNeeded() { if (!injected) { injected = true; ((ForceUpdateActivityInjector) b()).inject((ForceUpdateActivity) fm.d_2.a(this)); } } }
