package com.au.melvono.safetynavi.domainmodel.map;

import app.enums.EnumEntries;
import app.enums.EnumEntriesKt;
/**
 * Map follow modes.
 */
public enum MapFollowMode {
    /**
     * Follow the current location.
     */
    FOLLOW,

    /**
     * Follow the current location with heading-up orientation.
     */
    FOLLOW_HEADING_UP,

    /**
     * Scrolling.
     */
    SCROLLING,

    /**
     * Following is disabled.
     */
    DISABLED;

    /**
     * Filled once at class load from values(), which lists the four modes in declaration order.
     */
    private static final EnumEntries<MapFollowMode> entries = EnumEntriesKt.enumEntries(values());
}
