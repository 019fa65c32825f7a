// Stand-in for the map SDK's palette main request result (not in the tree): the palette data (a zip)
// loaded for the parameters, and whether the server marked it as possibly outdated.
package com.sysazo.components.map3.options.access.loader.common.value.palette.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;

public class NTPaletteMainRequestResult extends NTBaseRequestResult<NTPaletteMainRequestParam> {
    private final MainInfo mMainInfo;

    public NTPaletteMainRequestResult(NTPaletteMainRequestParam param, MainInfo mainInfo) {
        super(param);
        mMainInfo = mainInfo;
    }

    public MainInfo getMainInfo() {
        return mMainInfo;
    }

    public static class MainInfo {
        private final byte[] mPaletteData;
        private final boolean mIsPossiblyOutdated;

        public MainInfo(byte[] paletteData, boolean isPossiblyOutdated) {
            mPaletteData = paletteData;
            mIsPossiblyOutdated = isPossiblyOutdated;
        }

        public byte[] getPaletteData() {
            return mPaletteData;
        }

        public boolean getIsPossiblyOutdated() {
            return mIsPossiblyOutdated;
        }
    }
}
