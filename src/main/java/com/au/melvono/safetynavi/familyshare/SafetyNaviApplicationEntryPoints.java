package com.au.melvono.safetynavi.familyshare;

/**
 * Combines the application injector with the entry points of this component.
 */
public abstract class SafetyNaviApplicationEntryPoints implements SafetyNaviApplicationInjector, zl.a_2.a_3, dagger.hilt.android.internal.managers.b_2.b_3,
        dagger.hilt.android.internal.managers.g_2.a_2, fm.a_2 {}
