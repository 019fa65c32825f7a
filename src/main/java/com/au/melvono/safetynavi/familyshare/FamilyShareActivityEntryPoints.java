package com.au.melvono.safetynavi.familyshare;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Combines the activity injectors with the activity-level entry points.
 */
public abstract class FamilyShareActivityEntryPoints implements ForceUpdateActivityInjector, MainActivityInjector, MaintenanceActivityInjector, StartActivityInjector, yl.a_2, cm.a_2.a_3,
        dagger.hilt.android.internal.managers.f_2.a_2, ViewComponentManager.a_2, fm.a_2 {}
