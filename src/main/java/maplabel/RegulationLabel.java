/*
 * Map label for a defined-regulation item at a fixed location, drawn with the default
 * density-scaled pin and reporting taps to an optional click listener. It starts with status
 * INVISIBLE, so the layer hides it on any floor other than the one shown.
 */
package maplabel;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationData;

import map2.RenderEnv;
import app.map.icon.MarkerIcons;
import app.render.gl.RenderContext;
import app.traffic.TrafficUtils;

public class RegulationLabel extends MapOverlay {
    
    private final String regulationId;
    private final NTDefinedRegulationData data;
    private OnRegulationLabelClickListener listener;

    public RegulationLabel(Context context, String regulationId, NTGeoLocation location, NTDefinedRegulationData data) {
        super(context);
        this.regulationId = regulationId;
        this.data = data;
        this.setLocation(location);
        // Runs before the layer has installed its listener, so neither this nor setLocation
        // notifies anyone.
        this.setStatus(TrafficUtils.Visibility.INVISIBLE);
    }

    public NTDefinedRegulationData getData() {
        return this.data;
    }

    public void setListener(OnRegulationLabelClickListener l) {
        this.listener = l;
    }

    @Override
    Bitmap createBitmap() {
        // A new pin on every call, because buildDrawable recycles the bitmap it gets.
        float dp = context.getResources().getDisplayMetrics().density;
        return MarkerIcons.createPin(dp);
    }

    @Override
    synchronized void release(RenderContext renderer) {
        super.release(renderer);
    }

    @Override
    void onClick() {
        // Taps are dropped while no listener is set.
        if (this.listener != null) {
            this.listener.onClickRegulationLabel(this);
        }
    }

    @Override
    void releaseNative() {
        super.releaseNative();
    }

    @Override
    boolean update(RenderContext renderContext, RenderEnv env) {
        return super.update(renderContext, env);
    }

    /**
     * タップリスナー.
     */
    public interface OnRegulationLabelClickListener {
        void onClickRegulationLabel(RegulationLabel l);
    }

}
