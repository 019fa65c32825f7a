package com.au.melvono.safetynavi.familyshare;

import cm.d_2;

/**
 * Combines the entry points of this component.
 */
public abstract class FamilyShareBroadcastEntryPoints implements yl.f_2, d_2.b_2, fm.a_2 {}
