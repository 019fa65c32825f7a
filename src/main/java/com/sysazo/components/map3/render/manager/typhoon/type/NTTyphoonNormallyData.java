package com.sysazo.components.map3.render.manager.typhoon.type;

import json.JsonKey;

/**
 * {@link NTTyphoonData} 内の通常情報データ
 */
public class NTTyphoonNormallyData {

    @JsonKey("text")
    private String mText;

    /**
     * Kept as a raw string; nothing in this class parses it.
     */
    @JsonKey("time")
    private String mTime;

    @JsonKey("title")
    private String mTitle;

    public String getText() {
        return mText;
    }

    public String getTime() {
        return mTime;
    }

    public String getTitle() {
        return mTitle;
    }

}
