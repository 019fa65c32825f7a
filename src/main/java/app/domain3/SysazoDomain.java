/*
 * Lists five fixed host names, one per constant, each stored as a string that getDomainName
 * returns as given; entries is built once from values() and keeps declaration order.
 */
package app.domain3;

import app.enums.EnumEntries;
import app.enums.EnumEntriesKt;
/**
 * ドメイン定義
 */
public enum SysazoDomain {
    SYSAZO_CO_JP("site-one.example"),
    SYSAZO_INFO("site-two.example"),
    AUONE_JP("portal-one.example"),
    EZNAVI_AUONE_JP("sub.portal-one.example"),
    EZNAVI_JP("portal-two.example");

    /** 列挙子一覧 */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String domainName;

    SysazoDomain(String domainName) {
        this.domainName = domainName;
    }

    public String getDomainName() {
        return domainName;
    }
}
