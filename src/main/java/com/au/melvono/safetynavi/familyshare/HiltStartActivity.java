package com.au.melvono.safetynavi.familyshare;

import android.content.Context;

import androidx.lifecycle.w0_2;

import dagger.hilt.android.internal.managers.a_2;

/**
 * Each constructor registers the listener that injects on the first available context. The
 * injected flag blocks a second run. Double-checked locking on the volatile field creates exactly
 * one component manager.
 */
public abstract class HiltStartActivity extends androidx.appcompat.app.c_2 implements fm.b_2 { private volatile a_2 componentManager; private final Object componentLock = new Object(); private boolean injected = false; HiltStartActivity() { super(); registerContextListener(); } HiltStartActivity(int contentLayoutId) { super(contentLayoutId); registerContextListener(); } private void registerContextListener() { addOnContextAvailableListener(new d.b_2() { @Override
public void a(Context context) { injectIfNeeded(); } }); } @Override
public final Object b() { return getComponentManager().b(); } @Override
public w0_2.b_2 getDefaultViewModelProviderFactory() { return cm.a_2.a(this, super.getDefaultViewModelProviderFactory()); } public final a_2 getComponentManager() { if (componentManager == null) { synchronized (componentLock) { if (componentManager == null) { componentManager = createComponentManager(); } } } return componentManager; } protected a_2 createComponentManager() { return new a_2(this); } protected void injectIfNeeded() { if (!injected) { injected = true; ((StartActivityInjector) b()).inject((StartActivity) fm.d_2.a(this)); } } }
