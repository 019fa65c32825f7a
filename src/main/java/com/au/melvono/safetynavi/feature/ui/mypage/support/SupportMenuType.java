package com.au.melvono.safetynavi.feature.ui.mypage.support;

public enum SupportMenuType {
    HOWTO,
    QUESTION,
    INQUIRY,
    ;

    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final pm.a_2<SupportMenuType> entries = pm.b_2.a(values());

    public static pm.a_2<SupportMenuType> getEntries() {
        return entries;
    }
}
