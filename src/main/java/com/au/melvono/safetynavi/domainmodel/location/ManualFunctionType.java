package com.au.melvono.safetynavi.domainmodel.location;

import androidx.annotation.Keep;

import app.enums.a_2;
import app.enums.b_2;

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

    /**
     * Filled once at class load from values(), which lists MANUAL before SECURITY_BUZZER.
     */
    private static final a_2<ManualFunctionType> entries = b_2.a(values());

    public static a_2<ManualFunctionType> getEntries() {
        return entries;
    }
}
