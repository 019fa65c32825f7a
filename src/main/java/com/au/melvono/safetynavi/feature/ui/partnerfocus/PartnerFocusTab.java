/*
 * Two tab values, TRACKING and SCROLLING, held in declaration order in a private entries list
 * built from values().
 */
package com.au.melvono.safetynavi.feature.ui.partnerfocus;

import app.enums.EnumEntries;
import app.enums.EnumEntriesKt;

public enum PartnerFocusTab {
    TRACKING,
    SCROLLING;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
