/*
 * A plain overlay whose image and screen position its owner supplies through setBitmap and
 * setPixelPosition. With no image set, it falls back to a density-scaled pin from MarkerIcons, and
 * taps on it do nothing.
 */
package maplabel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import app.map.icon.MarkerIcons;
import app.traffic.TrafficUtils.AnchorPosition;

public class BitmapLabel extends MapOverlay {

    public BitmapLabel(Context context) {
        super(context);
    }

    public final synchronized void setStyle(AnchorPosition anchor) {
        setLabelStyle(anchor);
    }

    public final synchronized void setPixelPosition(PointF position) {
        setScreenPosition(position);
    }

    @Override
    Bitmap createBitmap() {
        float dp = context.getResources().getDisplayMetrics().density;
        return MarkerIcons.createPin(dp);
    }

    @Override
    void onClick() {
    }

}
