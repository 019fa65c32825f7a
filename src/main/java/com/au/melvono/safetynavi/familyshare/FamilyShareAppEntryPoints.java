package com.au.melvono.safetynavi.familyshare;

/**
 * Combines the entry points of this component.
 */
public abstract class FamilyShareAppEntryPoints implements dagger.hilt.android.components.ViewWithFragmentComponent, dagger.hilt.internal.GeneratedComponent {}
