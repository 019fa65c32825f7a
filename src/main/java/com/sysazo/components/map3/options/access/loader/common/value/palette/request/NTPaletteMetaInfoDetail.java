/*
 * Holds one palette's metadata as Gson fills it from the JSON keys palette_name, type,
 * available_languages, default_language and serials. Each getter hands back the field itself
 * rather than a copy. Equality and hashing cover all five fields, so two details match only when
 * the name, type, language list, default language and per-language serial map all match.
 */
package com.sysazo.components.map3.options.access.loader.common.value.palette.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * メタ情報用のJSONをパースする.
 */
public class NTPaletteMetaInfoDetail {

    /**
     * デフォルトのパレットの場合のタイプ.
     */
    public static final String PALETTE_TYPE_DEFAULT = "normal";

    /**
     * カスタムパレットの場合のタイプ.
     */
    public static final String PALETTE_TYPE_CUSTOM = "custom";

    /**
     * パレット名.
     */
    @SerializedName("palette_name")
    private String mPaletteName;

    /**
     * パレットタイプ.
     */
    @SerializedName("type")
    private String mPaletteType;

    /**
     * 利用可能な言語.
     */
    @SerializedName("available_languages")
    private List<String> mAvailableLang;

    /**
     * デフォルト言語.
     */
    @SerializedName("default_language")
    private String mDefaultLang;

    /**
     * 各言語ライブラリのシリアル<br>
     * キー：言語<br>
     * valueはシリアル.
     */
    @SerializedName("serials")
    private Map<String, String> mSerials;

    /**
     * Only another NTPaletteMetaInfoDetail can be equal. Null and other types return false, and a
     * match of type is passed to the private typed overload.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTPaletteMetaInfoDetail) {
            return equals((NTPaletteMetaInfoDetail) o);
        }
        return false;
    }

    /**
     * Called from equals(Object) to compare field by field. The language list compares in order,
     * so ["ja","en"] and ["en","ja"] differ, while the serial map compares by its key-value
     * entries whatever their order.
     */
    private boolean equals(NTPaletteMetaInfoDetail o) {
        return mPaletteName.equals(o.mPaletteName)
                && mPaletteType.equals(o.mPaletteType)
                && mAvailableLang.equals(o.mAvailableLang)
                && mDefaultLang.equals(o.mDefaultLang)
                && mSerials.equals(o.mSerials);
    }

    /**
     * 利用可能な言語のリストを返す.
     *
     * @return 利用可能な言語のリスト
     */
    public List<String> getAvailableLang() {
        return mAvailableLang;
    }

    /**
     * デフォルト言語を返す.
     *
     * @return デフォルト言語
     */
    public String getDefaultLang() {
        return mDefaultLang;
    }

    /**
     * パレット名を返す.
     *
     * @return パレット名
     */
    public String getPaletteName() {
        return mPaletteName;
    }

    /**
     * パレットタイプ.
     *
     * @return パレットタイプ
     */
    public String getPaletteType() {
        return mPaletteType;
    }

    /**
     * 各言語に対するシリアルのマップを返す.
     *
     * @return シリアルのマップ
     */
    public Map<String, String> getSerials() {
        return mSerials;
    }

    /**
     * XORs the five field hashes, which keeps equal objects on equal hashes. Because XOR is
     * symmetric, swapping the name and default language strings gives the same hash.
     */
    @Override
    public int hashCode() {
        return mPaletteName.hashCode() ^ mPaletteType.hashCode() ^ mAvailableLang.hashCode()
                ^ mDefaultLang.hashCode() ^ mSerials.hashCode();
    }

}
