/*
 * Lists eight top menu choices in declaration order and caches their EnumEntries view, built once
 * from values() and returned by getEntries().
 */
package com.au.melvono.safetynavi.feature.ui.mypage.top;

public enum TopMenuType {
    TERMS,
    COMMERCIAL_TRANSACTION,
    PRIVACY_POLICY,
    LICENSE,
    SUPPORT,
    MEMBER_QUIT,
    LOGIN,
    LOGOUT,
    ;

    private static final kotlin.enums.EnumEntries<TopMenuType> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<TopMenuType> getEntries() {
        return entries;
    }
}
