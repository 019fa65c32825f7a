/*
 * Map label for a road-width feature that wraps the feature's property in NTRoadWidthData and
 * draws the default pin at the feature's coordinate. It also owns a companion BitmapLabel for an
 * extra image, hidden until setImage. Rendering, release, unloading and anchor style are forwarded
 * to the companion, while setPosition moves only this label's own button.
 */
package maplabel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.parse.NTRoadWidthMultiPointFeature;
import com.sysazo.components.map3.render.manager.roadwidth.NTRoadWidthData;

import map2.RenderEnv;
import app.map.icon.MarkerIcons;
import app.render.gl.RenderContext;
import app.traffic.TrafficUtils;
import app.traffic.TrafficUtils.Visibility;

public class RoadWidthLabel extends MapOverlay {
    
    private final String roadWidthId;
    private final NTRoadWidthData data;
    private final BitmapLabel label;

    private OnRoadWidthLabelClickListener listener;
    
    public RoadWidthLabel(Context context, String roadWidthId, NTRoadWidthMultiPointFeature res) {
        super(context);
        this.roadWidthId = roadWidthId;
        // The road-width data is built from the feature's property once, at construction.
        this.data = new NTRoadWidthData(res.getProperty());
        this.label = new BitmapLabel(this.context);
        this.label.setVisible(false);
        
        super.setLocation(res.getCoordinate());
        // Both labels get the feature coordinate and INVISIBLE status, so they are hidden on other
        // floors.
        this.label.setLocation(res.getCoordinate());
        this.setStatus(Visibility.INVISIBLE);
        this.label.setStatus(Visibility.INVISIBLE);
    }
    
    public NTRoadWidthData getData() {
        return this.data;
    }
    
    public synchronized void setImage(Bitmap bitmap, PointF pos) {
        this.label.setPixelPosition(pos);
        // The pixel position is set before the bitmap, the bitmap marks the companion dirty for
        // rebuilding, and then it is shown.
        this.label.setBitmap(bitmap);
        this.label.setVisible(true);
    }
    
    public synchronized void setStyle(TrafficUtils.AnchorPosition anchor) {
        super.setLabelStyle(anchor);
        // The same anchor goes to both buttons.
        this.label.setStyle(anchor);
    }
    
    public synchronized void setPosition(PointF position) {
        // Only this label's screen position changes; the companion keeps the one from setImage.
        super.setScreenPosition(position);
    }
    
    public void setListener(OnRoadWidthLabelClickListener l) {
        this.listener = l;
    }
    
    @Override
    Bitmap createBitmap() {
        float density = context.getResources().getDisplayMetrics().density;
        return MarkerIcons.createPin(density);
    }
    
    @Override
    synchronized void release(RenderContext renderer) {
        super.release(renderer);
        this.label.release(renderer);
    }
    
    @Override
    void onClick() {
        if (this.listener != null)
            this.listener.onRoadWidthLabelClick(this);
    }

    @Override
    void releaseNative() {
        // The companion is unloaded first, then this label.
        this.label.releaseNative();
        super.releaseNative();
    }

    @Override
    boolean update(RenderContext renderer, RenderEnv env) {
        boolean ret = super.update(renderer, env);
        if (ret) {
            // The companion is placed at this label's projected point only after this label's
            // update returns true.
            this.label.setWorldPosition(super.getNativePosition());
            this.label.update(renderer, env);
        }
        return ret;
    }

    /**
     * タップリスナー.
     */
    public interface OnRoadWidthLabelClickListener {
        void onRoadWidthLabelClick(RoadWidthLabel l);
    }

}
