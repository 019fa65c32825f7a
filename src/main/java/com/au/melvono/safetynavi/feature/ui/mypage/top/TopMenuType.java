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

    /**
     * Built once from values(), so reordering the constants reorders the entries.
     */
    private static final pm.a_2<TopMenuType> entries = pm.b_2.a(values());

    public static pm.a_2<TopMenuType> getEntries() {
        return entries;
    }
}
