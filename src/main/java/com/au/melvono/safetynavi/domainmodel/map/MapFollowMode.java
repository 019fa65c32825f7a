package com.au.melvono.safetynavi.domainmodel.map;

import app.enums.a_2;
import app.enums.b_2;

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
    private static final a_2<MapFollowMode> entries = b_2.a(values());
}
