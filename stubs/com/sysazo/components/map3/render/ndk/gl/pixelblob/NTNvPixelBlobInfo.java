// Stand-in for the map SDK's native pixel blob (JNI, not in the tree): a decoded blob's bitmap, data
// extent, splits and data type. With no native blob (handle 0) there is no bitmap.
package com.sysazo.components.map3.render.ndk.gl.pixelblob;

import android.graphics.Bitmap;

import com.sysazo.components.common.location.NTGeoLocation;

import ui.IntPoint;

public class NTNvPixelBlobInfo {
    private long blob;

    public NTNvPixelBlobInfo(long blob) {
        this.blob = blob;
    }

    public Bitmap pixelBlobToBitmap() {
        return null;
    }

    public NTGeoLocation getMinLocation() {
        return new NTGeoLocation();
    }

    public NTGeoLocation getMaxLocation() {
        return new NTGeoLocation();
    }

    public IntPoint getDataSplit() {
        return new IntPoint();
    }

    public IntPoint getTextureSplit() {
        return new IntPoint();
    }

    public int getDataType() {
        return 0;
    }

    public void destroy() {
        blob = 0L;
    }
}
