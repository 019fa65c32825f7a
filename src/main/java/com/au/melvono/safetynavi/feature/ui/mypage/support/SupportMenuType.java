/*
 * Lists three support menu choices and caches their EnumEntries view, built once from values() and
 * returned by getEntries().
 */
package com.au.melvono.safetynavi.feature.ui.mypage.support;

public enum SupportMenuType {
    HOWTO,
    QUESTION,
    INQUIRY,
    ;

    private static final kotlin.enums.EnumEntries<SupportMenuType> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<SupportMenuType> getEntries() {
        return entries;
    }
}
