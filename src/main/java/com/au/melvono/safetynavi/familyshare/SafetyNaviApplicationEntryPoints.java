package com.au.melvono.safetynavi.familyshare;

/**
 * Combines the application injector with the entry points of this component.
 */
public abstract class SafetyNaviApplicationEntryPoints implements SafetyNaviApplicationInjector, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {}
