package com.au.melvono.safetynavi.familyshare;

/**
 * Combines the entry points of this component.
 */
public abstract class FamilyShareAppEntryPoints implements yl.g_2, fm.a_2 {}
