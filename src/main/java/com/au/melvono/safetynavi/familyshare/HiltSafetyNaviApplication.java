package com.au.melvono.safetynavi.familyshare;

import android.app.Application;

import dagger.hilt.android.internal.managers.d_2;

/**
 * onCreate injects before calling super.onCreate(), so the fields are set before the base
 * Application code runs. The component is built from DaggerAppComponent with this application as
 * context.
 */
public abstract class HiltSafetyNaviApplication extends Application implements fm.b_2 { private final d_2 componentManager = new d_2(new dagger.hilt.android.internal.managers.e_2() { @Override
public Object get() { return DaggerAppComponent.builder().applicationContextModule(new dm.a_2(HiltSafetyNaviApplication.this)).build(); } }); public final d_2 getComponentManager() { return componentManager; } @Override
public final Object b() { return getComponentManager().b(); } private boolean injected = false; protected void injectIfNeeded() { if (!injected) { injected = true; ((SafetyNaviApplicationInjector) b()).inject((SafetyNaviApplication) fm.d_2.a(this)); } }  @Override
public void onCreate() { injectIfNeeded(); super.onCreate(); } }
