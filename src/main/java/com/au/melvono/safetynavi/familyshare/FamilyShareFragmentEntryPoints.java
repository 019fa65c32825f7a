package com.au.melvono.safetynavi.familyshare;

/**
 * Combines the entry points of this component.
 */
public abstract class FamilyShareFragmentEntryPoints implements yl.b_2, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.b_2.d_2, fm.a_2 {}
