// Stand-in for the map SDK's palette meta info of one region (not in the tree): the palettes the server
// offers for it, each a parsed NTPaletteMetaInfoDetail; the default one is of type "normal".
package com.sysazo.components.map3.options.access.loader.common.value.palette;

import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaInfoDetail;

import java.util.List;

public class NTPaletteMetaInfo {
    private final List<NTPaletteMetaInfoDetail> mDetails;

    public NTPaletteMetaInfo(List<NTPaletteMetaInfoDetail> details) {
        mDetails = details;
    }

    /** The first palette of the default type, or null if the region offers none. */
    public NTPaletteMetaInfoDetail getDefaultDetail() {
        for (NTPaletteMetaInfoDetail detail : mDetails) {
            if (NTPaletteMetaInfoDetail.PALETTE_TYPE_DEFAULT.equals(detail.getPaletteType())) {
                return detail;
            }
        }
        return null;
    }

    /** Whether a custom palette of that name is offered. */
    public boolean hasCustomPalette(String name) {
        for (NTPaletteMetaInfoDetail detail : mDetails) {
            if (NTPaletteMetaInfoDetail.PALETTE_TYPE_CUSTOM.equals(detail.getPaletteType())
                    && detail.getPaletteName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NTPaletteMetaInfo && mDetails.equals(((NTPaletteMetaInfo) o).mDetails);
    }

    @Override
    public int hashCode() {
        return mDetails.hashCode();
    }
}
