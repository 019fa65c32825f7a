/*
 * Map label for a road-regulation item that draws the default pin itself and owns a companion
 * BitmapLabel for an extra image. The layer only knows this outer label, so rendering, releasing
 * and unloading are forwarded to the companion here. Each frame the companion is placed at the
 * outer label's projected point after the outer label updates. setImage supplies the companion's
 * bitmap and pixel position and makes it visible.
 */
package maplabel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationData;

import map2.RenderEnv;
import app.map.icon.MarkerIcons;
import app.render.gl.RenderContext;
import app.traffic.TrafficUtils.Visibility;

public class RoadRegulationLabel extends MapOverlay {

    private final String regulationId;

    private final NTRoadRegulationData data;

    private OnRoadRegulationLabelClickListener listener;

    private final BitmapLabel label;

    public RoadRegulationLabel(Context context, String regulationId, NTRoadRegulationData data) {
        super(context);
        this.regulationId = regulationId;
        this.data = data;
        this.label = new BitmapLabel(this.context);

        // The companion stays hidden until setImage gives it an image.
        this.label.setVisible(false);

        super.setLocation(data.getLocation());
        // Both labels get the regulation's location and, below, the INVISIBLE status.
        this.label.setLocation(data.getLocation());

        this.setStatus(Visibility.INVISIBLE);
        this.label.setStatus(Visibility.INVISIBLE);
    }

    public NTRoadRegulationData getData() {
        return data;
    }

    public synchronized void setImage(Bitmap bitmap, PointF pos) {
        this.label.setPixelPosition(pos);
        // setBitmap clears any resource ID on the companion and marks it dirty, so its sprites are
        // rebuilt on its next update.
        this.label.setBitmap(bitmap);
        this.label.setVisible(true);
    }

    public final synchronized void setOffset2(PointF offset) {
        // The offset goes to both buttons so they move together.
        super.setOffset(offset);
        this.label.setOffset(offset);
    }

    public void setListener(OnRoadRegulationLabelClickListener l) {
        this.listener = l;
    }

    // <editor-fold defaultstate="collapsed" desc="Override">
    @Override
    Bitmap createBitmap() {
        float density = context.getResources().getDisplayMetrics().density;
        return MarkerIcons.createPin(density);
    }

    @Override
    synchronized void release(RenderContext renderer) {
        super.release(renderer);
        // The outer label's sprites are released first, then the companion's.
        this.label.release(renderer);
    }

    @Override
    void onClick() {
        if (listener != null)
            listener.onRoadRegulationLabelClick(this);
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
            // The companion takes this label's projected position only after this label's update
            // returns true, which keeps the pair together.
            this.label.setWorldPosition(super.getNativePosition());
            this.label.update(renderer, env);
        }
        return ret;
    }

    // </editor-fold>

    /**
     * タップリスナー.
     */
    public interface OnRoadRegulationLabelClickListener {
        void onRoadRegulationLabelClick(RoadRegulationLabel l);
    }

}
