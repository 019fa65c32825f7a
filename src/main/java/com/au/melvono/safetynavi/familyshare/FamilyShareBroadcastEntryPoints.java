package com.au.melvono.safetynavi.familyshare;


/**
 * Combines the entry points of this component.
 */
public abstract class FamilyShareBroadcastEntryPoints implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {}
