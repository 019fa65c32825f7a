/*
 * Lists the manual functions, MANUAL and SECURITY_BUZZER, and keeps them in an entries list built
 * once from values() and returned by getEntries().
 */
package com.au.melvono.safetynavi.domainmodel.location;

import androidx.annotation.Keep;

import app.enums.EnumEntries;
import app.enums.EnumEntriesKt;
/**
 * Manual functions.
 */
@Keep
public enum ManualFunctionType {
    /**
     * Manual.
     */
    MANUAL,

    /**
     * Security buzzer.
     */
    SECURITY_BUZZER;

    private static final EnumEntries<ManualFunctionType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ManualFunctionType> getEntries() {
        return entries;
    }
}
