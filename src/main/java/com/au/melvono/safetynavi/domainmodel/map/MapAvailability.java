package com.au.melvono.safetynavi.domainmodel.map;

import app.enums.EnumEntries;
import app.enums.EnumEntriesKt;
/**
 * Map Availability Status
 */
public enum MapAvailability {
    /**
     * Available
     */
    AVAILABLE,

    /**
     * Permission required
     */
    PERMISSION_REQUIRED,

    /**
     * Settings required
     */
    SETTING_REQUIRED,

    /**
     * Unavailable
     */
    UNAVAILABLE;

    private static final EnumEntries<MapAvailability> entries = EnumEntriesKt.enumEntries(values());

    /**
     * Whether the user has to act before the map can be used.
     *
     * @return `true` if a permission or a setting is required, `false` otherwise.
     */
    public final boolean needsUserAction() {
        // AVAILABLE and UNAVAILABLE both return false; only the two "required" states ask the user
        // to act.
        return this == PERMISSION_REQUIRED || this == SETTING_REQUIRED;
    }
}
