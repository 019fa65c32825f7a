/*
 * Holds three integer icon resource ids that the location mode mapper returns for each follow
 * mode.
 */
package com.au.melvono.safetynavi.mapui;

public final class MapLocationIcons {

    public static final int disabledIcon = 2131165452;

    public static final int scrollingIcon = 2131165454;

    public static final int followIcon = 2131165455;
}
