/*
 * Base for anything pinned to a geographic location and drawn as a screen-space sprite. A subclass
 * supplies createBitmap, and draw turns that bitmap into a sprite on first use, moves it to the
 * location's projected screen point and draws it. Subclass setters call markDirty, which makes the
 * next draw release the sprite and build a new one from a fresh bitmap.
 */
package app.map.typhoon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

import app.render.gl.RenderContext;
import app.render.sprite.PositionedSprite;
import app.traffic.TrafficUtils;
import app.render.math.ScreenPlacement;
import app.render.math.ScreenPoint;
import widget.Button;

public abstract class LocationOverlay {
    private Context context;
    private Button sprite;
    private NTGeoLocation location;
    private boolean dirty = false;

    public LocationOverlay(Context context, NTGeoLocation loc){
        this.context = context;
        this.location = loc;
        sprite = new Button(Float.MIN_VALUE, Float.MIN_VALUE);
    }

    /**
     * Builds a throwaway bitmap only to measure it, then recycles it. Returns 0 when the subclass
     * yields no bitmap, such as a label with empty text.
     */
    public int getHeight(){
        Bitmap bitmap  = createBitmap(context);
        if (bitmap == null){
            return 0;
        }
        int height = bitmap.getHeight();
        bitmap.recycle();
        return height;
    }

    /** implemented by derived classes */
    protected abstract Bitmap createBitmap(Context ctx);

    public void detach(RenderContext rctx){
        sprite.release(rctx);
    }

    public void draw(RenderContext rctx, NTNvGLCamera camera){
        if (location == null){
            return;
        }
        // Releasing first makes the null check below rebuild the sprite with the changed
        // appearance.
        if (dirty){
            sprite.release(rctx);
            dirty = false;
        }
        if (sprite.getSprite() == null){
            Bitmap bitmap = createBitmap(context);
            if (bitmap == null){
                return;
            }
            PositionedSprite sprite = new PositionedSprite(rctx, bitmap);
            this.sprite.setStateSprite(sprite, Button.ButtonState.NORMAL);
            // The bitmap is recycled once the sprite is built, so each rebuild asks createBitmap
            // for a new one.
            bitmap.recycle();
        }
        // Placement uses the 2D orthographic projection so that worldToClient yields screen
        // pixels. The camera is switched back to perspective after drawing.
        camera.setProjectionOrtho2D();
        PointF pos = camera.worldToClient(location);
        sprite.setPosition(pos.x, pos.y);
        sprite.draw(rctx, camera);
        camera.setProjectionPerspective();
    }

    public void reset(){
    }

    public void clear(){
        this.sprite.unload();
    }

    /**
     * Repositions the sprite from the current camera before reading its placement, because draw is
     * the only other place that updates the position.
     */
    public ScreenPlacement getPlacement(NTNvGLCamera camera){
        camera.setProjectionOrtho2D();
        PointF pos = camera.worldToClient(location);
        sprite.setPosition(pos.x, pos.y);
        return sprite.getPlacement();
    }

    public void setAnchor(TrafficUtils.AnchorPosition ap){
        sprite.setAnchorPosition(ap);
    }

    public void setOffset(ScreenPoint offset){
        sprite.setOffset(offset);
    }

    protected void markDirty(){
        dirty = true;
    }

}
