package com.au.melvono.safetynavi.familyshare;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Combines the activity injectors with the activity-level entry points.
 */
public abstract class FamilyShareActivityEntryPoints implements ForceUpdateActivityInjector, MainActivityInjector, MaintenanceActivityInjector, StartActivityInjector, dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {}
