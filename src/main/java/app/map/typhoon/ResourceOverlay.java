/*
 * Shows an app drawable at a map location. The resource is decoded again each time the base class
 * needs a bitmap, which includes every sprite rebuild and every getHeight call.
 */
package app.map.typhoon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sysazo.components.common.location.NTGeoLocation;

public class ResourceOverlay extends LocationOverlay {

    private int resourceId;

    public ResourceOverlay(Context ctx, NTGeoLocation loc, int id) {
        super(ctx, loc);
        this.resourceId = id;
    }

    @Override
    protected Bitmap createBitmap(Context ctx) {
        return BitmapFactory.decodeResource(ctx.getResources(), resourceId);
    }

}
