/*
 * Base application whose component comes from a supplier that builds DaggerAppComponent with this
 * application in an ApplicationContextModule, and which injects SafetyNaviApplication once in
 * onCreate().
 */
package com.au.melvono.safetynavi.familyshare;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

/**
 * Injection runs before super.onCreate(), so the injected fields are already set when a subclass's
 * onCreate() continues after its super call.
 */
public abstract class HiltSafetyNaviApplication extends Application implements dagger.hilt.internal.GeneratedComponentManager<Object> { private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() { @Override
public Object get() { return DaggerAppComponent.builder().applicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(HiltSafetyNaviApplication.this)).build(); } }); public final ApplicationComponentManager getComponentManager() { return componentManager; } @Override
public final Object generatedComponent() { return getComponentManager().generatedComponent(); } private boolean injected = false; protected void injectIfNeeded() { if (!injected) { injected = true; ((SafetyNaviApplicationInjector) generatedComponent()).inject((SafetyNaviApplication) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)); } }  @Override
public void onCreate() { injectIfNeeded(); super.onCreate(); } }
